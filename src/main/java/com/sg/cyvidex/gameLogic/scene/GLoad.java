/*
 * Covers the whole stage with an opaque black rectangle on the ui layer and sets screen id 3; it
 * stays until the ui layer is cleared, as GScreen.dispose does.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

/**
 * 载入
 */
public class GLoad {
	/**
	 * 盖在 screen 上的载入层，此时处于载入场景 3
	 */
	public static void initLoadingGroup(int type, GScreen screen) {
		GShapeSprite loading = new GShapeSprite();
		loading.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		loading.setColor(0, 0, 0, 1);
		GStage.addToLayer(GLayer.ui, loading);
		GMain.setScreenId(3);
	}
}
