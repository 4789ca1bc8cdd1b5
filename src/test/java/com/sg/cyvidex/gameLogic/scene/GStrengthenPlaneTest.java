/*
 * Tests the upgrade screen GStrengthenPlane through GTest. Each test starts a new GMain, writes
 * the static game data it relies on, enters the screen by tapping the first ui child, then taps
 * parts, buttons and dialog options found by atlas region name. GPlayData, GUpgradeData,
 * GAchieveData and GStrengthenPlane keep static state across tests, so each test sets what it
 * asserts on and does not rely on test order. Payments go through GTest.pay, whose isPaid picks
 * GMessage.success or fail. frames(n) lets timed actions and per-render updates finish before the
 * asserts run.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.core.util.GTest.find;
import static com.sg.cyvidex.core.util.GTest.frames;
import static com.sg.cyvidex.core.util.GTest.tap;
import static com.sg.cyvidex.core.util.GTest.ui;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GTest;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;

class GStrengthenPlaneTest {
	/** Opens the screen from the menu's button, with every part at level 1 and the pay dialog shown. */
	static GStrengthenPlane open(boolean teached) {
		// start() comes first so the values below are written after create() and before the tap
		// that builds the screen.
		GTest.start();
		// This flag decides the short-of-crystals path: true opens the dialog, false sets
		// GMessage.payIndex and sends at once.
		GMessage.isShowPay = true;
		GPlayData.crystal = 100000;
		GPlayData.setIsTeached(8, teached);
		GPlayData.setIsTeached(12, teached);
		for (GUpgradeData data : GUpgradeData.data) {
			data.level = 1;
		}
		tap(ui().getChild(0));
		// Ten frames of 0.1 s give the entry one second to settle.
		frames(10);
		return GStrengthenPlane.me;
	}

	/** Touches a part and waits for its info panel to pop up. */
	static void select(GStrengthenPlane screen, int part) {
		tap(screen.partsImages[part]);
		frames(5);
	}

	/** The confirm button, added second to last. */
	static Actor sure(GStrengthenPlane screen) {
		// The confirm button is found by child position, so adding another child after it would
		// make this return the wrong actor.
		return screen.payGroup.getChild(screen.payGroup.getChildren().size - 2);
	}

	/**
	 * Counts the visible entries among the part's five pip images; the screen shows as many pips
	 * as the part's level.
	 */
	static int visiblePips(int part) {
		int visible = 0;
		for (int i = 0; i < 5; i++) {
			visible += GStrengthenPlane.levelImage[part][i].isVisible() ? 1 : 0;
		}
		return visible;
	}

	@Test
	void aNewGameShowsTheTutorialAndTheNextVisitSelectsPartZero() {
		// partId is static; -1 removes whatever part an earlier test left selected.
		GStrengthenPlane.partId = -1;
		GStrengthenPlane screen = open(false);
		assertEquals(6, GMain.screenId);
		assertEquals(168, screen.topGroup.getY(), 0.01f);
		assertEquals(GMain.screenHeight - 192, screen.bottomGroup.getY(), 0.01f);
		assertEquals("100000", GStrengthenPlane.numSprite.text);
		assertNotNull(find(ui(), "006"));
		assertNotNull(find(ui(), "049"));
		assertNotNull(find(ui(), "004"));
		assertNotNull(screen.teachGroup.getStage());
		tap(screen.teachGroup);
		assertTrue(GPlayData.getIsTeached(8));
		assertNull(screen.teachGroup.getStage());

		// The first tap leaves for the menu and the second re-enters the screen, which sets flag
		// 12, selects part 0 and drops teachGroup.
		tap(find(ui(), "006"));
		tap(ui().getChild(0));
		assertTrue(GPlayData.getIsTeached(12));
		assertEquals(0, GStrengthenPlane.partId);
		assertNull(GStrengthenPlane.me.teachGroup);
	}

	@Test
	void visiblePipsMatchEachPartsLevel() {
		GTest.start();
		GPlayData.setIsTeached(8, true);
		// Parts 0 to 5 get levels 0 to 5, so part i must show i pips. The asserts follow the tap
		// with no frames, so pips are set while the screen is built.
		for (int i = 0; i < 6; i++) {
			GUpgradeData.data[i].level = i;
		}
		tap(ui().getChild(0));
		for (int i = 0; i < 6; i++) {
			assertEquals(i, visiblePips(i));
		}
	}

	@Test
	void touchingAPartMovesTheHighlightAndTouchingItAgainChangesNothing() {
		GStrengthenPlane.partId = -1;
		GStrengthenPlane screen = open(false);
		tap(screen.teachGroup);
		select(screen, 3);
		assertEquals(3, GStrengthenPlane.partId);
		Image highlight = GStrengthenPlane.partBgImage;
		assertNotNull(highlight.getStage());
		assertTrue(highlight.isVisible());
		assertEquals(GStrengthenPlane.partsPosition[3][0] - 13, highlight.getX());
		assertTrue(GStrengthenPlane.buttonGroups[3].getZIndex() > highlight.getZIndex());
		assertNotNull(find(screen.partInfoGroup, "045"));

		// Selecting the already selected part keeps child 1, so the info panel is not rebuilt.
		Actor picture = screen.partInfoGroup.getChild(1);
		select(screen, 3);
		assertSame(picture, screen.partInfoGroup.getChild(1));
	}

	@Test
	void levelUpChargesTheOldLevelsPriceAndShowsTheNextPip() {
		GStrengthenPlane screen = open(true);
		int shields = GPlayData.getShield();
		select(screen, 4);
		tap(find(screen.partInfoGroup, "048"));
		// At level 1 the charge is getPrice(1), the price of the level being left, taken from
		// 100000.
		assertEquals(100000 - GUpgradeData.getData(4).getPrice(1), GPlayData.getCrystal());
		assertEquals(2, GUpgradeData.getData(4).getLevel());
		assertEquals(2, visiblePips(4));
		assertTrue(GStrengthenPlane.levelImage[4][3].isVisible());
		assertEquals(shields + 1, GPlayData.getShield());
		assertTrue(GTest.hasLabel(GStrRes.getShield1.get()));

		GPlayData.addCrystal(7);
		// The crystal counter's text is refreshed on render, so one frame picks up the 7 crystals
		// added outside the screen.
		frames(1);
		assertEquals("" + GPlayData.getCrystal(), GStrengthenPlane.numSprite.text);
	}

	@Test
	void levelFiveCompletesThePartsAchievementAndAllSixAtFiveComplete26() {
		GStrengthenPlane screen = open(true);
		for (int i = 0; i < 6; i++) {
			// Parts 0 and 5 start at level 4 and the rest at 5. Raising part 0 sets achievement
			// 20, but 26 stays false while part 5 is at 4; raising part 5 then sets 25 and 26.
			GUpgradeData.data[i].level = i == 0 || i == 5 ? 4 : 5;
		}
		GAchieveData.isComplete[20] = GAchieveData.isComplete[25] = GAchieveData.isComplete[26] = false;
		// Levels were changed after the panel was built. Selecting another part first forces part
		// 0's panel to be rebuilt, since reselecting the same part does not rebuild it.
		select(screen, 5);
		select(screen, 0);
		tap(find(screen.partInfoGroup, "048"));
		assertTrue(GAchieveData.isComplete[20]);
		assertFalse(GAchieveData.isComplete[26]);
		select(screen, 5);
		tap(find(screen.partInfoGroup, "048"));
		assertTrue(GAchieveData.isComplete[25]);
		assertTrue(GAchieveData.isComplete[26]);
	}

	@Test
	void notEnoughCrystalsOpensThePayDialogOrSendsTheGiftAtOnce() {
		GStrengthenPlane screen = open(true);
		// With 0 crystals the level-up on the current part can't be paid: the dialog opens with
		// option "028" and no "008", and the level stays 1.
		GPlayData.crystal = 0;
		tap(find(screen.partInfoGroup, "048"));
		assertNotNull(screen.payGroup.getStage());
		assertNull(find(screen.payGroup, "008"));
		assertNotNull(find(screen.payGroup, "028"));
		assertEquals(1, GUpgradeData.getData(0).getLevel());

		Group dialog = screen.payGroup;
		GMessage.isShowPay = false;
		tap(find(screen.partInfoGroup, "048"));
		// With isShowPay false no new dialog is built; payIndex and the index sent to pay are set
		// directly.
		assertSame(dialog, screen.payGroup);
		assertEquals(GMessage.PP_MONEY_SUPERGIFTS, GMessage.payIndex);
		assertEquals(GMessage.PP_SUPPY_SUPERGIFTS, GTest.pay.lastIndex);
	}

	@Test
	void upgradeToMaxWhenPaidShowsEveryPipAndSetsLevelFive() {
		GStrengthenPlane screen = open(true);
		select(screen, 2);
		// With flag 12 false, "058" builds no pay dialog at all.
		GPlayData.setIsTeached(12, false);
		tap(find(screen.partInfoGroup, "058"));
		assertNull(screen.payGroup);

		GPlayData.setIsTeached(12, true);
		GTest.pay.isPaid = true;
		tap(find(screen.partInfoGroup, "058"));
		assertNotNull(find(screen.payGroup, "008"));
		frames(3);
		tap(sure(screen));
		// The index sent is 6 plus the selected part, here 2.
		assertEquals(6 + 2, GTest.pay.lastIndex);
		frames(1);
		assertEquals(5, GUpgradeData.getData(2).getLevel());
		assertEquals(5, visiblePips(2));
		assertNotNull(find(screen.partInfoGroup, "056"));

		Group dialog = screen.payGroup;
		screen.drawPay(2, 1);
		// drawPay keeps the existing group while one is already built.
		assertSame(dialog, screen.payGroup);
	}

	@Test
	void addCrystalsWhenPaidGrantsTheCoinOrTheGiftAndRedrawsTheCounter() {
		GStrengthenPlane screen = open(true);
		GTest.pay.isPaid = true;
		int lives = GPlayData.getLife();
		tap(find(ui(), "049"));
		frames(3);
		// "029" is an image inside the coin option, so its parent group is tapped. A paid confirm
		// adds 10000 crystals, and the next frame rebuilds moneyGroup as a new object.
		tap(find(screen.payGroup, "029").getParent());
		tap(sure(screen));
		Group counter = GStrengthenPlane.moneyGroup;
		frames(1);
		assertEquals(110000, GPlayData.getCrystal());
		assertNotSame(counter, GStrengthenPlane.moneyGroup);

		tap(find(ui(), "049"));
		frames(3);
		// Confirmed without tapping an option, this grants 50000 crystals and one life.
		tap(sure(screen));
		frames(1);
		assertEquals(160000, GPlayData.getCrystal());
		assertEquals(lives + 1, GPlayData.getLife());
	}

	@Test
	void payDialogOptionsMoveTheFrameAndBothButtonsCloseIt() {
		GStrengthenPlane screen = open(true);
		tap(find(ui(), "049"));
		frames(3);
		Actor frame = find(screen.payGroup, "030");
		Actor gift = find(screen.payGroup, "028");
		Group coin = find(screen.payGroup, "029").getParent();
		tap(coin);
		// The frame sits 19 left of the coin option and 9 left of the gift option.
		assertEquals(coin.getX() - 19, frame.getX());
		assertFalse(GStrengthenPlane.isBuyGift);
		tap(gift);
		assertEquals(gift.getX() - 9, frame.getX());
		assertTrue(GStrengthenPlane.isBuyGift);

		tap(find(screen.payGroup, "006"));
		assertNull(screen.payGroup.getStage());
		assertNull(screen.gShapeSprite.getStage());
		// Closing with "006" sends nothing, so lastIndex keeps its initial -1.
		assertEquals(-1, GTest.pay.lastIndex);

		tap(find(ui(), "049"));
		frames(3);
		// An unpaid confirm also takes the cover sprite off the stage and leaves payIndex at the
		// gift index.
		tap(sure(screen));
		assertNull(screen.gShapeSprite.getStage());
		assertEquals(GMessage.PP_MONEY_SUPERGIFTS, GMessage.payIndex);
	}

	@Test
	void goldGiftWhenPaidGrantsItsContents() {
		open(true);
		GTest.pay.isPaid = true;
		int bombs = GPlayData.getBomb(), shields = GPlayData.getShield(), lives = GPlayData.getLife();
		Group counter = GStrengthenPlane.moneyGroup;
		tap(find(ui(), "004"));
		frames(1);
		assertEquals(bombs + 15, GPlayData.getBomb());
		assertEquals(shields + 15, GPlayData.getShield());
		// The gold gift adds 150000 crystals to 100000, plus 15 bombs, 15 shields and 3 lives.
		assertEquals(250000, GPlayData.getCrystal());
		assertEquals(lives + 3, GPlayData.getLife());
		assertNotSame(counter, GStrengthenPlane.moneyGroup);
	}

	@Test
	void backGoesToTheMenuOrToTheEvaluationScreenItCameFrom() {
		open(true);
		tap(find(ui(), "006"));
		assertEquals(1, GMain.screenId);
		Group topLayer = (Group) ui().getStage().getRoot().getChild(1);
		assertTrue(topLayer.getChild(0) instanceof GTransitionSlice);
		// The slice transition is gone after four frames, 0.4 s.
		frames(4);
		assertFalse(topLayer.hasChildren());

		GMenu.me.setScreen(GMain.evaluationScreen());
		tap(ui().getChild(0));
		// isRank is set after entering, so clearing it can only come from the back tap.
		GEvaluation.isRank = true;
		tap(find(ui(), "006"));
		assertEquals(8, GMain.screenId);
		assertFalse(GEvaluation.isRank);
	}

	@Test
	void leavingClearsTheLayerAndUnloadsTheFourAtlases() {
		// The screen is kept here because leaving sets GStrengthenPlane.me to null.
		GStrengthenPlane screen = open(true);
		Actor bar = screen.topGroup;
		tap(find(ui(), "006"));
		assertNull(bar.getStage());
		assertNull(GStrengthenPlane.me);
		for (TextureAtlas atlas : new TextureAtlas[] {screen.selectAtlas, screen.strengthBgAtlas, screen.strengthAtlas,
				screen.supplyAtlas}) {
			assertEquals(0, atlas.getTextures().size);
		}
	}

	@Test
	void infoPanelPriceIsTheCurrentLevelsAndClampedToLevelFourAtTheTop() {
		GStrengthenPlane screen = open(true);
		// At the top level the panel shows getPrice(4) and "056" in place of the level-up button
		// "048".
		GUpgradeData.data[3].level = 5;
		select(screen, 3);
		assertEquals("" + GUpgradeData.getData(3).getPrice(4), price(screen));
		assertNotNull(find(screen.partInfoGroup, "056"));
		assertNull(find(screen.partInfoGroup, "048"));
		select(screen, 1);
		assertEquals("" + GUpgradeData.getData(1).getPrice(1), price(screen));
	}

	static String price(GStrengthenPlane screen) {
		// Returns the first GNumSprite in the panel, or null if there is none.
		for (Actor actor : screen.partInfoGroup.getChildren()) {
			if (actor instanceof GNumSprite) {
				return ((GNumSprite) actor).text;
			}
		}
		return null;
	}

	@Test
	void moneyCounterEndsAtItsAnchorWithTheCoinLeftOfIt() {
		open(true);
		GNumSprite counter = GStrengthenPlane.numSprite;
		Actor coin = find(GStrengthenPlane.moneyGroup, "052");
		// The coin's right edge ends where the counter begins, 437 minus the counter's width.
		assertEquals(437 - counter.getWidth(), coin.getX() + coin.getWidth());
		float[] right = new float[1];
		// The proxy reads args[1] as x and args[5] as width, the layout of draw(region, x, y,
		// originX, originY, width, height, ...). Each TextureRegion draw overwrites right[0], so
		// the last digit drawn sets it.
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] {Batch.class},
				(proxy, method, args) -> {
					if (method.getName().equals("draw") && args[0] instanceof TextureRegion) {
						right[0] = (float) args[1] + (float) args[5];
					}
					return null;
				});
		// Scale 1 keeps the drawn widths unscaled, so the right edge can match the anchor of 437.
		counter.setScale(1);
		counter.draw(batch, 1);
		assertEquals(437, right[0], 0.01f);
	}
}
