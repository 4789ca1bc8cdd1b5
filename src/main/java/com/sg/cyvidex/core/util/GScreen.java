package com.sg.cyvidex.core.util;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransitionSlice;

/**
 * 场景：init() 绘制，run() 每帧执行，dispose() 清理
 */
public abstract class GScreen {
	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	public void setScreen(GScreen screen) {
		GMain.setScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransitionSlice slice) {
		GMain.setScreen(screen, slice);
	}
}
