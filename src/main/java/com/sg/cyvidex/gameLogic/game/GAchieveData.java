/*
 * Keeps one completion flag per achievement and shows a fading notice only the first time a flag
 * is set.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 成就
 */
public class GAchieveData {
	public static boolean[] isComplete = new boolean[27];

	/**
	 * 第一次达成时在成就层显示提示
	 */
	public static void complete(int id) {
		if (!isComplete[id]) {
			isComplete[id] = true;
			Label notice = new Label("达成成就 " + id, GUITools.style);
			// Notices stack 24 apart by child count, so the third starts at y 168; each removes
			// itself after about 2.5 seconds.
			notice.setPosition(20, 120 + GUITools.achGroup.getChildren().size * 24);
			notice.addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f), Actions.removeActor()));
			GUITools.achGroup.addActor(notice);
		}
	}
}
