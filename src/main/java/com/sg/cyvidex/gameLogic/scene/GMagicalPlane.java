/*
 * Screen id 5; its static lock flags, one per plane, are saved by GRecord and persist across
 * screen changes.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GScreen;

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
}
