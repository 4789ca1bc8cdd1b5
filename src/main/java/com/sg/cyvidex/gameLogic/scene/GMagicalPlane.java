package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

/**
 * 魔装机神场景
 */
public class GMagicalPlane extends GScreen {
	public static GMagicalPlane me;
	/** 四架战机，3 号魔装机神购买前锁定 */
	public static boolean[] isLocked = {false, false, false, true};

	public GMagicalPlane() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(5);
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
	}
}
