/*
 * Drives GMessage through GTest's game start, frame stepping and a recording pay dialog (isPaid,
 * lastIndex, eventCount) to pin down the purchase flow. The tests cover the index each send passes
 * on, that an answer is applied on the next frame and only once, and what each item grants. They
 * also check how outcomes depend on the current screen id, and that everything survives a save and
 * a restart. stock and assertGrant compare the four counters before and after.
 */
package com.sg.cyvidex.core.util;

import static com.sg.cyvidex.core.util.GTest.frames;
import static com.sg.cyvidex.core.util.GTest.pay;
import static com.sg.cyvidex.core.util.GTest.tap;
import static com.sg.cyvidex.core.util.GTest.ui;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import org.junit.jupiter.api.Test;

class GMessageTest {
	/** bomb, shield, crystal, life */
	static int[] stock() {
		return new int[] {GPlayData.getBomb(), GPlayData.getShield(), GPlayData.getCrystal(), GPlayData.getLife()};
	}

	static void assertGrant(int[] before, int bombs, int shields, int crystals, int lives) {
		// Adds each delta to its slot; before {1, 1, 5000, 3} with a bomb grant of 5 expects {6,
		// 1, 5000, 3}.
		assertArrayEquals(new int[] {before[0] + bombs, before[1] + shields, before[2] + crystals, before[3] + lives},
				stock());
	}

	@Test
	void sendPassesTheItemOnUnderItsPayIndexUnlessAlreadyBought() {
		GTest.start();
		// Cleared so the bomb is not treated as already bought.
		GMessage.isBuyed[GMessage.PP_BOMB] = false;
		GMessage.send(GMessage.PP_BOMB);
		assertEquals(GMessage.PP_BOMB, pay.lastIndex);
		// With part 3 the buy-max request goes out as index 9, that is 6 plus the part, while
		// payIndex keeps PP_BUYMAX.
		GStrengthenPlane.partId = 3;
		GMessage.send(GMessage.PP_BUYMAX);
		assertEquals(9, pay.lastIndex);
		assertEquals(GMessage.PP_BUYMAX, GMessage.payIndex);
		// Both super-gift variants go out under the supply super-gift index.
		GMessage.send(GMessage.PP_PAUSE_SUPERGIFTS);
		assertEquals(GMessage.PP_SUPPY_SUPERGIFTS, pay.lastIndex);
		GMessage.send(GMessage.PP_MONEY_SUPERGIFTS);
		assertEquals(GMessage.PP_SUPPY_SUPERGIFTS, pay.lastIndex);
		GMessage.send(GMessage.PP_GIFTS);
		assertEquals(GMessage.PP_GIFTS, pay.lastIndex);

		// Set to -1 to show that the next send never reaches the dialog.
		pay.lastIndex = -1;
		GMessage.isBuyed[GMessage.PP_MAGICPLANE] = true;
		GMagicalPlane.isLocked[3] = true;
		// Already bought, so the magic plane unlocks at once with no payment request.
		GMessage.send(GMessage.PP_MAGICPLANE);
		assertEquals(-1, pay.lastIndex);
		assertFalse(GMagicalPlane.isLocked[3]);
	}

	@Test
	void theAnswerIsTakenUpOnceOnTheNextFrame() {
		GTest.start();
		// Makes the recording dialog answer with success.
		pay.isPaid = true;
		int[] before = stock();
		GMessage.send(GMessage.PP_BOMB);
		// send grants nothing by itself.
		assertGrant(before, 0, 0, 0, 0);
		frames(1);
		// The next frame adds 5 bombs and a second frame adds nothing, so each answer is used
		// once.
		assertGrant(before, 5, 0, 0, 0);
		frames(1);
		assertGrant(before, 5, 0, 0, 0);

		// A refused shield grants nothing and shows the failure label.
		pay.isPaid = false;
		GMessage.send(GMessage.PP_SHIERD);
		frames(1);
		assertGrant(before, 5, 0, 0, 0);
		assertTrue(GTest.hasLabel("购买失败！"));
	}

	@Test
	void paidItemsAreGrantedCountedAndRecorded() {
		GTest.start();
		// Moves from the menu to the strengthen screen first.
		tap(ui().getChild(0));
		pay.isPaid = true;
		// With the plane alive, the super gifts add a life; the in-game test shows a dead plane
		// gets none.
		GScene.getUserPlane().isAlive = true;
		// Each row is the item, then its bomb, shield, crystal and life deltas; PP_GIFTS gives 15,
		// 15, 150000 and 3.
		int[][] grants = {{GMessage.PP_BOMB, 5, 0, 0, 0}, {GMessage.PP_SHIERD, 0, 5, 0, 0},
				{GMessage.PP_MONEY, 0, 0, 10000, 0}, {GMessage.PP_SUPPY_SUPERGIFTS, 10, 10, 50000, 1},
				{GMessage.PP_PAUSE_SUPERGIFTS, 10, 10, 50000, 1}, {GMessage.PP_MONEY_SUPERGIFTS, 10, 10, 50000, 1},
				{GMessage.PP_GIFTS, 15, 15, 150000, 3}};
		for (int[] grant : grants) {
			String name = GMessage.BUY_NAME[grant[0]];
			// Each item's event count is keyed by its BUY_NAME and must rise by one per purchase.
			int count = pay.eventCount.getOrDefault(name, 0);
			int[] before = stock();
			GMessage.send(grant[0]);
			frames(1);
			assertGrant(before, grant[1], grant[2], grant[3], grant[4]);
			assertEquals(count + 1, pay.eventCount.get(name));
		}
		int crystals = GPlayData.getCrystal();
		// Zeroing and then reading slot 0 shows the purchases were already saved.
		GPlayData.crystal = 0;
		GRecord.readRecord(0, null);
		assertEquals(crystals, GPlayData.getCrystal());
	}

	@Test
	void openRankAndTheMagicPlaneStayBought() {
		GTest.start();
		pay.isPaid = true;
		// Clears both bought flags and achievement 8 so the grants start from scratch.
		GMessage.isBuyed[0] = GMessage.isBuyed[1] = GAchieveData.isComplete[8] = false;
		GMagicalPlane.isLocked[3] = true;
		int[] before = stock();
		GMessage.send(GMessage.PP_OPENRANK);
		frames(1);
		// Open rank grants 1 bomb, 1 shield and 1000 crystals.
		assertGrant(before, 1, 1, 1000, 0);
		// The magic plane purchase is expected to mark indices 0 and 1 bought, unlock plane 3 and
		// complete achievement 8.
		GMessage.send(GMessage.PP_MAGICPLANE);
		frames(1);
		assertTrue(GMessage.getIsBuyed(0));
		assertTrue(GMessage.getIsBuyed(1));
		assertFalse(GMagicalPlane.isLocked[3]);
		assertTrue(GAchieveData.isComplete[8]);
	}

	@Test
	void inGameItemsReviveTheFallenPlaneAndResumeThePlay() {
		GTest.start();
		// Id 7 sets up the in-game case.
		GMain.setScreenId(7);
		pay.isPaid = true;
		GScene.getUserPlane().isAlive = false;
		GPlayUI.gShapeMask.setVisible(true);
		GAchieveData.isComplete[7] = false;
		// A paid revive brings the plane back, sets life to exactly 2, hides the mask, sets
		// isFirstReborn to 1 and completes achievement 7.
		GMessage.send(GMessage.PP_REBORN);
		frames(1);
		assertTrue(GScene.getUserPlane().isAlive());
		assertEquals(2, GPlayData.getLife());
		assertFalse(GPlayUI.gShapeMask.isVisible());
		assertEquals(1, GPlayUI.isFirstReborn);
		assertTrue(GAchieveData.isComplete[7]);

		GScene.getUserPlane().isAlive = false;
		GPlayUI.gShapeMask.setVisible(true);
		int[] before = stock();
		// On a dead plane the super gift revives it and grants items, but no extra life.
		GMessage.send(GMessage.PP_SUPPY_SUPERGIFTS);
		frames(1);
		assertTrue(GScene.getUserPlane().isAlive());
		assertFalse(GPlayUI.gShapeMask.isVisible());
		assertGrant(before, 10, 10, 50000, 0);

		// A paid gift bag during a pause also ends the pause.
		GScene.pauseGame(true);
		GMessage.send(GMessage.PP_GIFTS);
		frames(1);
		assertFalse(GScene.isPause);
	}

	@Test
	void unpaidItemsCountDownOrOfferAgainThenShowTheFailure() {
		GTest.start();
		GMain.setScreenId(7);
		// Offer type 1 puts up the single super-gift button while play is paused.
		GPlayUI.drawSupply(1);
		GScene.pauseGame(true);
		// A refused bomb in game shows the failure; within 30 frames the supply group is gone and
		// play resumes.
		GMessage.send(GMessage.PP_BOMB);
		frames(1);
		assertTrue(GTest.hasLabel("购买失败！"));
		frames(30);
		assertNull(GPlayUI.supplyGroup.getStage());
		assertFalse(GScene.isPause);

		// A refused pause super gift removes the pause group within 35 frames.
		GPlayUI.pauseGroup = new Group();
		GStage.addToLayer(GLayer.ui, GPlayUI.pauseGroup);
		GMessage.send(GMessage.PP_PAUSE_SUPERGIFTS);
		frames(35);
		assertNull(GPlayUI.pauseGroup.getStage());
		GPlayUI.pauseGroup = null;

		// A refused supply super gift offers again; the new group's second button sends the
		// shield, as with drawSupply(2).
		GMessage.send(GMessage.PP_SUPPY_SUPERGIFTS);
		frames(1);
		tap(GPlayUI.supplyGroup.getChild(1));
		assertEquals(GMessage.PP_SHIERD, pay.lastIndex);

		GScene.pauseGame(true);
		// Even when refused, the gift bag ends the pause.
		GMessage.send(GMessage.PP_GIFTS);
		frames(1);
		assertFalse(GScene.isPause);

		// A refused money super gift falls back to asking for plain money.
		GMessage.send(GMessage.PP_MONEY_SUPERGIFTS);
		frames(1);
		assertEquals(GMessage.PP_MONEY, pay.lastIndex);
	}

	@Test
	void unicomCodesGrantTheirItems() {
		GTest.start();
		// Rows are bomb, shield, crystal and life deltas for codes 0 to 5; code 1 grants no
		// counters, and the plane-3 unlock is checked after the loop.
		int[][] grants = {{1, 1, 1000, 0}, {0, 0, 0, 0}, {5, 0, 0, 0}, {0, 5, 0, 0}, {0, 0, 0, 2}, {0, 0, 10000, 0}};
		for (int i = 0; i < grants.length; i++) {
			int[] before = stock();
			// sendSuccess applies at once, with no frame in between.
			GMessage.sendSuccess(GMessage.payCode_lt[i]);
			assertGrant(before, grants[i][0], grants[i][1], grants[i][2], grants[i][3]);
		}
		assertFalse(GMagicalPlane.isLocked[3]);
		// Codes 6 to 11 take parts 0 to 5 from level 0 straight to 5.
		for (int i = 0; i < 6; i++) {
			GUpgradeData.data[i].level = 0;
			GMessage.sendSuccess(GMessage.payCode_lt[6 + i]);
			assertEquals(5, GUpgradeData.getData(i).getLevel());
		}
		for (int i = 12; i < 16; i++) {
			int[] before = stock();
			GMessage.sendSuccess(GMessage.payCode_lt[i]);
			// Codes 12 to 14 grant 10, 10, 50000 and 1; code 15 grants 15, 15, 150000 and 3.
			assertGrant(before, i < 15 ? 10 : 15, i < 15 ? 10 : 15, i < 15 ? 50000 : 150000, i < 15 ? 1 : 3);
		}
	}

	/** Sends open rank and lets the answer come in on the next frame. */
	static void openRank(boolean paid) {
		pay.isPaid = paid;
		// Cleared on each call so every call sends a fresh request.
		GMessage.isBuyed[GMessage.PP_OPENRANK] = false;
		GMessage.send(GMessage.PP_OPENRANK);
		frames(1);
	}

	@Test
	void openRankAnswersDependOnTheScreen() {
		GTest.start();
		// On the menu a refusal shows the not-open label, while a paid answer moves to the loading
		// id 3.
		openRank(false);
		assertTrue(GTest.hasLabel("尚未开启高级功能！"));
		openRank(true);
		assertEquals(3, GMain.screenId);
		// A refusal clears isRank.
		GEvaluation.isRank = true;
		openRank(false);
		assertFalse(GEvaluation.isRank);

		// On plane select a refusal resets planeId to 0.
		GMenu.me.setScreen(new GSelectPlane());
		GSelectPlane.me.planeId = 2;
		openRank(false);
		assertEquals(0, GSelectPlane.me.planeId);

		// On the magic plane screen a refusal switches to evaluation (id 8) and clears isRank; a
		// second refusal there returns to the menu (id 1).
		GSelectPlane.me.setScreen(new GMagicalPlane());
		GEvaluation.isRank = true;
		openRank(false);
		assertEquals(8, GMain.screenId);
		assertFalse(GEvaluation.isRank);
		openRank(false);
		assertEquals(1, GMain.screenId);

		// Paid from the magic plane screen, it also goes to evaluation.
		GMenu.me.setScreen(new GMagicalPlane());
		openRank(true);
		assertEquals(8, GMain.screenId);
	}

	@Test
	void theRecordBringsProgressAndPurchasesBackAtTheNextStart() {
		GTest.start();
		// Sets one value of each saved kind, plus a bought flag and the cost.
		GPlayData.crystal = 1234;
		GPlayData.setBomb(7);
		GPlayData.setIsTeached(8, true);
		GUpgradeData.data[5].level = 4;
		GAchieveData.isComplete[21] = true;
		GMagicalPlane.isLocked[3] = true;
		GMessage.isBuyed[1] = true;
		int cost = GMessage.getCost();
		GRecord.writeRecord(0, null);

		GPlayData.crystal = 0;
		GPlayData.setBomb(0);
		GPlayData.setIsTeached(8, false);
		GUpgradeData.data[5].level = 0;
		GAchieveData.isComplete[21] = false;
		GMagicalPlane.isLocked[3] = false;
		GMessage.isBuyed[1] = false;
		// Slot 9 has no file, so reading it leaves the zeroed values untouched.
		GRecord.readRecord(9, null);
		assertEquals(0, GPlayData.getCrystal());

		// A new start reads slot 0 in create, restoring every value written above.
		GTest.start();
		assertEquals(1234, GPlayData.getCrystal());
		assertEquals(7, GPlayData.getBomb());
		assertTrue(GPlayData.getIsTeached(8));
		assertEquals(4, GUpgradeData.getData(5).getLevel());
		assertTrue(GAchieveData.isComplete[21]);
		assertTrue(GMagicalPlane.isLocked[3]);
		assertTrue(GMessage.getIsBuyed(1));
		assertEquals(cost, GMessage.getCost());
	}
}
