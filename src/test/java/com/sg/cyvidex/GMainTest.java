/*
 * Starts the game, checks the menu is screen 1, taps its only ui child, expects the strengthen
 * screen as id 6 and as the current screen, then runs ten frames.
 */
package com.sg.cyvidex;

import com.sg.cyvidex.core.util.GTest;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GMainTest {
	@Test
	void startsOnTheMenuAndItsButtonOpensTheStrengthenScreen() {
		GTest.start();
		assertEquals(1, GMain.screenId);
		GTest.tap(GTest.ui().getChild(0));
		assertEquals(6, GMain.screenId);
		assertSame(GStrengthenPlane.me, GMain.screen);
		GTest.frames(10);
	}
}
