/*
 * Builds the in-game pieces the purchase flow works with: the supply offer buttons, a per-second
 * countdown action that resumes play, and the lives counter. The supply group, pause group and
 * mask are static, so purchase handling elsewhere can find, hide or remove them.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMenu;

/**
 * 游戏界面中被计费调用的部分：补给、暂停、复活遮罩、生命数
 */
public class GPlayUI {
	public static Group supplyGroup = new Group();
	public static Group pauseGroup;
	public static GShapeSprite gShapeMask = new GShapeSprite();
	public static int isFirstReborn;
	static GNumSprite lives;

	/**
	 * 补给：type 2 为必杀和护盾，其余为补给超值礼包
	 */
	public static void drawSupply(int type) {
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		// Type 2 gives two buttons and any other type gives one; regions and items pair up by
		// index.
		String[] regions = type == 2 ? new String[] {"017", "016"} : new String[] {"028"};
		byte[] items = type == 2 ? new byte[] {GMessage.PP_BOMB, GMessage.PP_SHIERD}
				: new byte[] {GMessage.PP_SUPPY_SUPERGIFTS};
		// The shared group is emptied and reset on each call, so repeated offers neither stack
		// buttons nor keep an old scale or position.
		supplyGroup.clear();
		supplyGroup.setScale(1);
		supplyGroup.setPosition(60, 300);
		for (int i = 0; i < items.length; i++) {
			final int item = items[i];
			Button button = GUI.creatButton(supplyAtlas.findRegion(regions[i]));
			// Buttons sit 200 apart, so with type 2 they land at stage x 60 and 260.
			button.setPosition(i * 200, 0);
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GMessage.send(item);
				}
			});
			supplyGroup.addActor(button);
		}
		// Adding again moves the group to the top of the ui layer.
		GStage.addToLayer(GLayer.ui, supplyGroup);
	}

	/**
	 * 倒数 n..1，每秒一个，结束后移除 group 并继续游戏
	 */
	public static Action getCountAction(final int n, final Group group) {
		// Shows n straight away, before the action's first update.
		final GNumSprite count = new GNumSprite(GMenu.publicAtlas.findRegion("002"), n, 0, (byte) 0);
		count.setPosition(230, 400);
		GStage.addToLayer(GLayer.ui, count);
		return new GSimpleAction(new GStage.GUpdateService() {
			float time;

			@Override
			public boolean update(float delta) {
				time += delta;
				// Shows n minus the whole seconds elapsed: with n 3, the first second shows 3,
				// then 2, then 1; at 3 s the counter and group go and play resumes.
				if (time < n) {
					count.setNum(n - (int) time);
					return false;
				}
				count.remove();
				group.remove();
				GScene.pauseGame(false);
				// Returning true ends the action; it only runs once added to an actor on the
				// stage.
				return true;
			}
		});
	}

	public static void drawPlaneLives() {
		// The old counter is removed first, so repeated calls leave a single one on screen.
		if (lives != null) {
			lives.remove();
		}
		lives = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getLife(), 0, (byte) 0);
		lives.setPosition(10, 10);
		GStage.addToLayer(GLayer.ui, lives);
	}
}
