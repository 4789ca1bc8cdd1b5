/*
 * Sets screen id 8, keeps itself in me, and reuses the menu's strengthen button with the
 * evaluation flag set.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GScreen;

/**
 * 评级场景
 */
public class GEvaluation extends GScreen {
	public static boolean isRank;
	public static GEvaluation me;

	public GEvaluation() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(8);
		GMenu.drawStrengthenButton(this, true);
	}
}
