/*
 * Screens share the single stage, so the default dispose clears the ui layer before the next
 * screen's init adds its own actors; both setScreen overloads only forward to GMain.
 */
package com.sg.cyvidex.core.util;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransitionSlice;

/**
 * 场景：init() 绘制并设置场景 id，run() 每帧执行，dispose() 清理
 */
public abstract class GScreen {
	public abstract void init();

	public void run() {
	}

	/**
	 * 清空 ui 层，场景 id 回到 -1
	 */
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
	}

	public void setScreen(GScreen screen) {
		GMain.setScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransitionSlice slice) {
		GMain.setScreen(screen, slice);
	}
}
