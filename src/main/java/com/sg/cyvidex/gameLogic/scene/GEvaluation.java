package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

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

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
	}
}
