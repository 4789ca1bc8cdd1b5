/*
 * Main menu screen: init sets id 1, loads the public atlas that other screens and helpers draw
 * from, and places the button to the strengthen screen. Its static helpers serve other screens
 * too. GEvaluation reuses drawStrengthenButton with its own flag, and drawTeach builds a tutorial
 * overlay that records its step in GPlayData once the target is tapped.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

/**
 * 主菜单
 */
public class GMenu extends GScreen {
	public static GMenu me;
	/** 公共图集，载入后一直保留 */
	public static TextureAtlas publicAtlas;

	public GMenu() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(1);
		// GAssetsManager caches this atlas, so entering the menu again returns the same object;
		// this must run before anything reads publicAtlas.
		publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
		drawStrengthenButton(this, false);
	}

	/**
	 * 进入战机强化的按钮
	 */
	static void drawStrengthenButton(final GScreen screen, final boolean isEvalution) {
		Button button = GUI.creatButton(publicAtlas.findRegion("001"));
		// Centred by the region's width at y 600, in the lower part of the y-down screen.
		button.setPosition(240 - button.getWidth() / 2, 600);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// The static flag is set before the switch because GMain.setScreen calls the new
				// screen's init right away.
				GStrengthenPlane.isEvalution = isEvalution;
				// Switching disposes this screen, which clears the ui layer, including this
				// button.
				screen.setScreen(new GStrengthenPlane());
			}
		});
		GStage.addToLayer(GLayer.ui, button);
	}

	/**
	 * 教学：遮罩、说明文字、目标；点击目标完成教学 id
	 */
	public static void drawTeach(GScreen screen, final int id, String[] lines, final Actor target) {
		final GShapeSprite mask = new GShapeSprite();
		mask.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		mask.setColor(0, 0, 0, 0.7f);
		// The order of adds sets draw order: mask over the screen, then the text, then the target
		// on top.
		GStage.addToLayer(GLayer.ui, mask);
		final Group text = new Group();
		for (int i = 0; i < lines.length; i++) {
			Label line = new Label(lines[i], GUITools.style);
			line.setPosition(40, target.getY() + target.getHeight() + 20 + i * 24);
			text.addActor(line);
		}
		GStage.addToLayer(GLayer.ui, text);
		// Adding moves the target out of its old parent into the ui layer, so its position now
		// counts in ui-layer coordinates.
		GStage.addToLayer(GLayer.ui, target);
		// Only the target closes the overlay; the full-screen mask is hit by every other touch, so
		// nothing under it can be pressed meanwhile.
		target.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				GPlayData.setIsTeached(id, true);
				mask.remove();
				text.remove();
				// The target leaves the stage too, so callers must add it back if it should stay.
				target.remove();
				return true;
			}
		});
	}
}
