/*
 * Desktop entry point: opens a fixed, non-resizable window the size of the logical stage and
 * starts GMain with GPayStandIn as its dialog.
 */
package com.sg.cyvidex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

/**
 * 桌面启动：480 x 848 窗口，计费用替身
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// Matches the stage's 480 x screenHeight, so the stretch viewport draws at scale 1.
		config.setWindowedMode(480, GMain.screenHeight);
		config.setResizable(false);
		// 替身没有自己的确认界面，所以显示游戏自己的购买对话框
		GMessage.isShowPay = true;
		new Lwjgl3Application(new GMain(new GPayStandIn()), config);
	}
}
