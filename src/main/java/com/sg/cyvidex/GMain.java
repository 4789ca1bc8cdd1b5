/*
 * Starts the game: create builds the stage, loads save slot 0 and then opens the menu, in that
 * order, so saved values are in place before any screen reads them. GMain holds the one current
 * GScreen. render acts and draws the stage, then runs that screen. pause writes slot 0 back.
 * Screens change through setScreen.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMenu;

/**
 * 游戏入口：舞台、存档0、当前场景
 */
public class GMain extends ApplicationAdapter {
	public static int screenHeight = 848;
	/**
	 * -1 means no screen is active; screens set their own id in init, and GScreen.dispose puts it
	 * back to -1.
	 */
	public static int screenId = -1;
	/** 平台计费接口 */
	public static GDialog dialog;
	static GScreen screen;

	public GMain(GDialog dialog) {
		GMain.dialog = dialog;
	}

	public static void setScreenId(int id) {
		screenId = id;
	}

	public static GScreen menuScreen() {
		return new GMenu();
	}

	public static GScreen evaluationScreen() {
		return new GEvaluation();
	}

	/**
	 * 切换场景：旧场景先释放，再初始化新场景；有转场时旧画面盖在新场景上滑开
	 */
	public static void setScreen(GScreen next, GTransitionSlice slice) {
		if (screen != null) {
			screen.dispose();
		}
		screen = next;
		next.init();
		if (slice != null) {
			GStage.addToLayer(GLayer.top, slice);
		}
	}

	@Override
	public void create() {
		GStage.init();
		GRecord.readRecord(0, null);
		setScreen(menuScreen(), null);
	}

	@Override
	public void render() {
		// The stage is drawn before screen.run, so changes made in run only show on the next
		// frame.
		GStage.render(Gdx.graphics.getDeltaTime());
		screen.run();
	}

	@Override
	public void pause() {
		GRecord.writeRecord(0, null);
	}

	/**
	 * 平台的计费对话框
	 */
	public interface GDialog {
		void sendMessage(int index);

		void getEventCount(String name);
	}
}
