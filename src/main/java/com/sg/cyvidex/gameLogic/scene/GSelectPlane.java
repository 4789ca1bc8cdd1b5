/*
 * Plane selection screen with id 2; planeId holds the chosen plane, setToOne resets it to 0, and
 * me points to the latest instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GScreen;

/**
 * 选择战机场景
 */
public class GSelectPlane extends GScreen {
	public static GSelectPlane me;
	public int planeId;

	public GSelectPlane() {
		me = this;
	}

	/**
	 * 选择回到第一架战机
	 */
	public void setToOne() {
		planeId = 0;
	}

	@Override
	public void init() {
		GMain.setScreenId(2);
	}
}
