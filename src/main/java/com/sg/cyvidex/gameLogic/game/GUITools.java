/*
 * Static helpers that put shared UI on the stage: toasts, tap-to-close boxes, looping particle
 * decorations centred on actors, a gift button that sends a purchase, and the achievement notice
 * group. Several of them build from GMenu.publicAtlas, so GMenu.init must have loaded it first.
 * Particle systems come from GScene's shared per-name cache.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 界面工具
 */
public class GUITools {
	/** y 向下的字体 */
	public static final Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(true), Color.WHITE);
	/** 成就提示层 */
	static final Group achGroup = new Group();

	/**
	 * 屏幕中间上浮淡出的提示
	 */
	public static void addToast(String text) {
		Label toast = new Label(text, style);
		// Centred on x 240 by its measured width at mid-height 424; it rises 60 over 1.5 s, fades
		// for 0.5 s, then removes itself.
		toast.setPosition(240 - toast.getWidth() / 2, 424);
		toast.addAction(Actions.sequence(Actions.moveBy(0, -60, 1.5f), Actions.fadeOut(0.5f), Actions.removeActor()));
		GStage.addToLayer(GLayer.ui, toast);
	}

	/**
	 * 提示框，点击关闭
	 */
	public static void drawTishi(String text, byte type) {
		final Group tishi = new Group();
		Image bg = new Image(GMenu.publicAtlas.findRegion("003"));
		tishi.addActor(bg);
		Label label = new Label(text, style);
		label.setPosition(30, 30);
		tishi.addActor(label);
		// Centred on the background's size; the label sits inside the group, so it moves with the
		// box.
		tishi.setBounds(240 - bg.getWidth() / 2, 424 - bg.getHeight() / 2, bg.getWidth(), bg.getHeight());
		// Any touch on the box removes it at touch-down, before the release.
		tishi.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				tishi.remove();
				return true;
			}
		});
		GStage.addToLayer(GLayer.ui, tishi);
	}

	/**
	 * 执行时在 group 第 index 个子节点处显示特效
	 */
	public static GSimpleAction getAction(final GParticleSystem ps, final float x, final float y, final Group group,
			final int index) {
		// Creation waits until the action runs, for example after a delay in a sequence; returning
		// true ends the action after one call.
		return new GSimpleAction(new GStage.GUpdateService() {
			@Override
			public boolean update(float delta) {
				// A null group sends the effect to the ui layer, as GParticleSystem.create does.
				ps.create(group, index, x, y);
				return true;
			}
		});
	}

	public static void addButtonPaticle(Button button, String name, Group group) {
		addActorPaticle(button, name, group, 1, 1);
	}

	/**
	 * 以 actor 中心循环播放的特效
	 */
	public static void addActorPaticle(Actor actor, String name, Group group, float scaleX, float scaleY) {
		// This sets loop on the shared system, so every effect of this name, including ones
		// created earlier, loops from now on.
		GParticleSystem ps = GScene.getParticleSystem(name);
		ps.setLoop(true);
		// Using the current child count as the index puts the effect above every existing child of
		// group. The centre is taken now and does not follow the actor later. Sizes are scaled
		// while motion stays at 1.
		ps.create(group, group.getChildren().size, actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2).scaleEffect(scaleX, scaleY, 1);
	}

	public static void addBigButtonPaticle(Button button, Group group) {
		// Same as a button particle, but using ui_strengthen at 1.5 times size.
		addActorPaticle(button, "ui_strengthen", group, 1.5f, 1.5f);
	}

	/**
	 * 土豪金礼包按钮
	 */
	public static void addTuhaojin(float x, float y, Group group) {
		Button gift = GUI.creatButton(GMenu.publicAtlas.findRegion("004"));
		gift.setPosition(x, y);
		gift.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// Only plays the click and sends PP_GIFTS; the tests expect the grant to arrive on
				// the next frame.
				GMessage.send(GMessage.PP_GIFTS);
			}
		});
		group.addActor(gift);
	}

	public static void addAchtolayer() {
		// GScreen.dispose clears the ui layer, so this group must be added again after each screen
		// change for notices to show.
		GStage.addToLayer(GLayer.ui, achGroup);
	}
}
