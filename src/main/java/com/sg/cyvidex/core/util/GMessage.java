/*
 * Runs in-app purchases and hands out what each one grants. send starts a purchase through
 * GMain.dialog. The platform reports the result through fail or success, which only set sendST. An
 * update service registered in the static initializer polls sendST each frame, runs sendFail or
 * sendSuccess, and clears it. payIndex is the shared state that ties a send to its outcome
 * handler. A successful purchase grants items through GPlayData, refreshes the UI, adds to cost,
 * marks one-time items in isBuyed and saves; isBuyed and cost are persisted by readMessageData and
 * writeMessageData in the same order.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMessage {
	public static final byte PP_OPENRANK = 0x00;			//开启高级功能
	public static final byte PP_MAGICPLANE = 0x01;			//提前开启魔装机神
	public static final byte PP_BOMB = 0x02;				//直接获得必杀X5
	public static final byte PP_SHIERD = 0x03;				//直接获得5个护盾
	public static final byte PP_REBORN = 0x04;				//玩家原地复活
	public static final byte PP_MONEY = 0x05;				//直接获得10000宝石
	public static final byte PP_BUYMAX = 0x06;				//升级功能至满级
	public static final byte PP_SUPPY_SUPERGIFTS = 12;		//补给超值礼包
	public static final byte PP_PAUSE_SUPERGIFTS = 13;		//暂停超值礼包
	public static final byte PP_MONEY_SUPERGIFTS = 14;		//宝石超值礼包
	public static final byte PP_GIFTS = 15;					//土豪金礼包
	/**
	 * Holds the id passed to send before any remapping, and both result handlers switch on it. A
	 * second send before the first result arrives changes which handler runs.
	 */
	public static int payIndex; //收到购买结果后执行的动作。
	static float delay;
	public static final int SEED_ST_FAIL  = 0x00;			//发送失败
	public static final int SEED_ST_SUCCESS = 0x01;			//发送成功
	public static final int SEED_ST_EMPTY = -1;				//未进行发送
	/**
	 * Works as a one-slot mailbox. If a second result is set before the next frame, it overwrites
	 * the first, so only the latest one is handled.
	 */
	public static int sendST = SEED_ST_EMPTY;				//给一个默认的值
	public static final byte MAGIC_SCREEN = 0;
	public static final byte EVALUATE_SCREEN = 1;
	public static final byte BOSS_START_SCREEN = 2;
	public static final byte RANK_START_SCREEN = 3;
	
	
	static {			//轮询购买结果，在更新循环中执行成功或失败的回调
		// The result handlers run inside the game update loop rather than in the platform
		// callback, so the UI and game state are only touched from the update loop.
		GStage.registerUpdateService("messageUpdate", new GStage.GUpdateService() {
			@Override
			public boolean update(float delta) {
				switch (sendST) {
				case SEED_ST_EMPTY:
					return false;
				case SEED_ST_FAIL:
					sendFail();
					break;
				case SEED_ST_SUCCESS:
					sendSuccess();
					break;
				}
				// The reset to empty makes each reported result run its handler only once.
				sendST = SEED_ST_EMPTY;
				return false;
			}
		});
	}
	
	/**
	 * Running spend counter. writeMessageData stores it as a short, so values above 32767 do not
	 * survive a save.
	 */
	private static int cost;
	private static AndroidMessage message;	//平台接口
	/**
	 * Indexed by purchase id. sendSuccess sets it only for PP_OPENRANK and PP_MAGICPLANE, so only
	 * those two are granted again without going to the platform when they are bought a second
	 * time.
	 */
	public static boolean[] isBuyed = new boolean[20];
	
	public static boolean isShowPayCg = true;
	public static boolean isShowPay = false;
	public static int buyID;
	
	/**
	 * This table and BUY_NAME, the pay-code arrays and BUY_PRICE all hold 16 entries indexed by
	 * purchase id. Ids 6 to 11 are the per-part upgrades that send builds from PP_BUYMAX.
	 */
	public static final String[] BUY_INFO = {
		"开启高级功能,赠送必杀*1, 量子护盾*1, 宝石*1000",
		"提前开启魔装机神",
		"获得必杀X5",
		"获得量子护盾X5",
		"玩家原地复活，并额外获得两条生命",
		"宝石x10000",
		"宝石转化回收功能升到满级5级",
		"僚机支援功能升到满级5级",
		"粒子光炮功能升到满级5级",
		"变身攻击功能升到满级5级",
		"量子护盾功能升到满级5级",
		"必杀功能升到满级5级",
		"宝石5万必杀10护盾10生命1",
		"宝石5万必杀10护盾10生命1",
		"宝石5万必杀10护盾10生命1",
		"宝石15万必杀15护盾15生命3",
	};
	public static final String[] BUY_NAME = {
		"开启高级功能",
		"魔装机神",
		"必杀X5",
		"护盾X5",
		"死亡复活生命X2",
		"宝石X10000",
		"升至满级（宝石转化）",
		"升至满级（僚机支援）",
		"升至满级（粒子光炮）",
		"升至满级（变身攻击）",
		"升至满级（量子护盾）",
		"升至满级（必杀攻击）",
		"宝石5万必杀10护盾10生命1",
		"宝石5万必杀10护盾10生命1",
		"宝石5万必杀10护盾10生命1",
		"宝石15万必杀15护盾15生命3"
	};
	
	/**
	 * Entries 13 and 14 repeat entry 12, which matches send mapping ids 13 and 14 to 12 before it
	 * calls the dialog.
	 */
	public static final String[] payCode_mm = {
		"MM_PAYCODE_00",
		"MM_PAYCODE_01",
		"MM_PAYCODE_02",
		"MM_PAYCODE_03",
		"MM_PAYCODE_04",
		"MM_PAYCODE_05",
		"MM_PAYCODE_06",
		"MM_PAYCODE_07",
		"MM_PAYCODE_08",
		"MM_PAYCODE_09",
		"MM_PAYCODE_10",
		"MM_PAYCODE_11",		
		"MM_PAYCODE_12",
		"MM_PAYCODE_12",
		"MM_PAYCODE_12",
		"MM_PAYCODE_15"
	};
	
	public static final String[] payCode_dx = {
		"DX_PAYCODE_00",
		"DX_PAYCODE_01",
		"DX_PAYCODE_02",
		"DX_PAYCODE_03",
		"DX_PAYCODE_04",
		"DX_PAYCODE_05",
		"DX_PAYCODE_06",
		"DX_PAYCODE_07",
		"DX_PAYCODE_08",
		"DX_PAYCODE_09",
		"DX_PAYCODE_10",
		"DX_PAYCODE_11",
		"DX_PAYCODE_12",
		"DX_PAYCODE_12",
		"DX_PAYCODE_12",
		"DX_PAYCODE_15"
	};
	
	public static final String[] payCode_lt = {
		"LT_PAYCODE_00",
		"LT_PAYCODE_01",
		"LT_PAYCODE_02",
		"LT_PAYCODE_03",
		"LT_PAYCODE_04",
		"LT_PAYCODE_05",
		"LT_PAYCODE_06",
		"LT_PAYCODE_07",
		"LT_PAYCODE_08",
		"LT_PAYCODE_09",
		"LT_PAYCODE_10",
		"LT_PAYCODE_11",
		"LT_PAYCODE_12",
		"LT_PAYCODE_12",
		"LT_PAYCODE_12",
		"LT_PAYCODE_15"
	};
	
	public static final int[] BUY_PRICE = {
		4,
		4,
		2,
		2,
		2,
		2,
		2,
		2,
		2,
		2,
	
		2,
		2,
		15,
		15,
		15,
		29
	};
	

	public static void setMessage(AndroidMessage m){
		message = m;
	}

	/**
	 * An instance twin of getIsBuyed. An index outside 0 to 19 throws.
	 */
	public boolean getIsBuy(int index){
		return isBuyed[index];
	}
	
	public static void setbuyScreenID(int buyid){
		buyID = buyid;
	}
	
	/**
	 * 购买失败时
	*/
	public static void fail() {
		// Only records the outcome; the update service acts on it in the next frame.
		sendST = SEED_ST_FAIL;
	}

	/**
	 * 购买成功时
	*/
	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}
	
	/**
	 * 向服务发送消息
	*/
	public static void send(int index) {
		payIndex = index;
		// A repeat purchase of a marked item runs sendSuccess at once, which adds to cost and
		// grants again without any payment request.
		if(isBuyed[payIndex]){		//如果这个项目已经购买成功过一次，不再发送
			sendSuccess();
		}else{
			
			// For example, with GStrengthenPlane.partId equal to 3, the dialog receives 9, while
			// payIndex stays 6, so sendSuccess still takes its PP_BUYMAX branch.
			if(index == PP_BUYMAX){
				index += GStrengthenPlane.partId;
			}
			
			final int defaultId = PP_SUPPY_SUPERGIFTS;
			// For example, 13 or 14 becomes 12, 15 stays 15, and 0 to 12 pass through unchanged.
			index = index > PP_SUPPY_SUPERGIFTS&&index!=PP_GIFTS?defaultId:index; //id大于defaultId且不是PP_GIFTS时，恒等于defaultId
			
			GMain.dialog.sendMessage(index);
		}
	}
	
	/**
	 * 发送失败时
	*/
	public static void sendFail() {
		// Each case undoes or resumes the UI that the purchase prompt interrupted. Ids with no
		// case here (PP_MAGICPLANE, PP_MONEY, PP_BUYMAX) only get the failure toast at the end.
		switch (payIndex) {
		case PP_OPENRANK:
			GUITools.drawTishi("开启高级功能失败！", (byte) 2);
			getOpenRankFailure();
			break;
		case PP_BOMB:
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, .1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			break;
		case PP_SHIERD:
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, .1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			break;
		case PP_PAUSE_SUPERGIFTS:
			if(GPlayUI.pauseGroup != null){
				GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, .3f, Interpolation.elasticOut), 
						GPlayUI.getCountAction(3, GPlayUI.pauseGroup)));
			}
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			break;
		case PP_MONEY_SUPERGIFTS:		//宝石礼包
			// Starts a new purchase of the smaller gem pack. This sets payIndex to PP_MONEY, so
			// that pack's result goes to its own handler.
			send(PP_MONEY); //改为发送宝石购买
			break;
		case PP_GIFTS:
			// On screen 7 a failed gold pack resumes the paused game and its music.
			if(GMain.screenId == 7){
				 GScene.pauseGame(false);
	             GSound.playMusic();
			}
			break;
		case PP_REBORN:
			GUITools.drawTishi("挑战关卡失败！", (byte) 3);
			break;
		case PP_SUPPY_SUPERGIFTS:
			GPlayUI.drawSupply(2);
 			break;
		}
		GUITools.addToast("购买失败！");
	}

	/**
	 * 发送成功时
	*/
	public static void sendSuccess() {	
		String info = "";
		// Looks up BUY_NAME by payIndex, so payIndex must be 0 to 15 here.
		GMain.dialog.getEventCount(BUY_NAME[payIndex]);
		// Every success adds 2, and PP_OPENRANK adds 2 more for 4 in total.
		cost += 2;
		switch (payIndex) {
		case PP_OPENRANK:
			cost += 2;
			getOpenRankSuccess();
			isBuyed[payIndex] = true;
			info = "开启高级功能成功！";
			break;
		case PP_MAGICPLANE:
			info = "成功获得魔装机神！";
			GUITools.drawTishi("恭喜您，\n成功获得魔装机神!", (byte) 1);
			isBuyed[payIndex] = true;
			GMagicalPlane.isLocked[3] = false;
			GAchieveData.complete(8);
			break;
		case PP_BOMB:
			GPlayData.setBomb(GPlayData.getBomb()+5);
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0, .1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			info = "获得必杀X5！";
			break;
		case PP_SHIERD:
			info = "获得护盾X5！";
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0, .1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			GPlayData.setShield(GPlayData.getShield()+5);
			break;
		case PP_REBORN:
			info = "成功获得生命X2";
			// Sets the life count to 2 rather than adding to it, then revives the plane and
			// restores its shield.
			GPlayData.setLife(2);
			GPlayUI.drawPlaneLives();
			GScene.getUserPlane().reborn();
			GScene.getUserPlane().resetShield();
			
			GAchieveData.complete(7);
			GPlayUI.gShapeMask.setVisible(false);
			GSound.playMusic();
			GPlayUI.isFirstReborn = 1;
			break;
		case PP_MONEY:
			info = " 获得宝石X10000";
			GPlayData.addCrystal(10000);
			GStrengthenPlane.me.drawMoney(0,0);
			break;
		case PP_BUYMAX:
			info = "强化成功!";
			// Uses the partId current when the result arrives, which is the same one send added to
			// the id.
			GStrengthenPlane.me.drawLevelMax(GStrengthenPlane.partId);
			break;
		case PP_SUPPY_SUPERGIFTS:
			info = "获得超值礼包！";
			if(GMain.screenId == 7)
				GPlayUI.drawPlaneLives();
			// A dead plane is revived instead of getting the extra life. A live plane gains one
			// life.
			if(!GScene.getUserPlane().isAlive()){
				GScene.getUserPlane().reborn();
				GScene.getUserPlane().resetShield();
				
				GAchieveData.complete(7);
				GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0, .1f));
				GPlayUI.gShapeMask.setVisible(false);
				GSound.playMusic();
			}else{

				GPlayData.setLife(GPlayData.getLife()+1);
			}
			// Achievement 7 is completed on both paths, and the bombs, shields and gems are
			// granted in either case.
			GAchieveData.complete(7);
			GPlayData.setBomb(GPlayData.getBomb()+10);
			GPlayData.setShield(GPlayData.getShield()+10);
			GPlayData.addCrystal(50000);
			break;
		case PP_PAUSE_SUPERGIFTS:
			info = "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife()+1);
			GPlayUI.drawPlaneLives();
			GPlayData.setBomb(GPlayData.getBomb()+10);
			GPlayData.setShield(GPlayData.getShield()+10);
			GPlayData.addCrystal(50000);
			if(GPlayUI.pauseGroup != null){
				GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, .3f, Interpolation.elasticOut), 
						GPlayUI.getCountAction(3, GPlayUI.pauseGroup)));
			}
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3, GPlayUI.supplyGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			info = "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife()+1);
			GAchieveData.complete(7);
			GPlayData.setBomb(GPlayData.getBomb()+10);
			GPlayData.setShield(GPlayData.getShield()+10);
			GPlayData.addCrystal(50000);
			// Refreshes the gem display only when the strengthen screen instance exists.
			if(GStrengthenPlane.me != null)
				GStrengthenPlane.me.drawMoney(0,0);
			break;
		case PP_GIFTS:
			info = "获得土豪金礼包！";
			GPlayData.setBomb(GPlayData.getBomb()+15);
			GPlayData.setShield(GPlayData.getShield()+15);
			GPlayData.addCrystal(150000);
			GPlayData.setLife(GPlayData.getLife()+3);
			// On screen 7 the game resumes and the method returns here, so neither the toast nor
			// GRecord.writeRecord runs for this purchase.
			if(GMain.screenId == 7){
				 GScene.pauseGame(false);
	             GSound.playMusic();
	             GPlayUI.drawPlaneLives();
	             return;
			}else{
				if(GPlayUI.pauseGroup != null){
					GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, .3f, Interpolation.elasticOut), 
							GPlayUI.getCountAction(3, GPlayUI.pauseGroup)));
				}				
				if(GStrengthenPlane.me != null)
					GStrengthenPlane.me.drawMoney(0,0);
			}
			break;
		}
		GUITools.addToast(info);
		// Saves after every success that reaches the end of the switch.
		GRecord.writeRecord(0, null);

	}
	
	
	/**
	 * 按联通计费代码发放购买内容
	 * @param game_code 计费代码
	 */
	public static void sendSuccess(String game_code) {
		// Grants items by Unicom pay code instead of by payIndex. It does not change cost, isBuyed
		// or the UI, and it does not save. Each check is independent; an unknown code grants
		// nothing.
		if(payCode_lt[0].equals(game_code)){
			GPlayData.addCrystal(1000);
			GPlayData.addBomb();
			GPlayData.addShield();
		}
		if(payCode_lt[1].equals(game_code)){
			GMagicalPlane.isLocked[3] = false;
			
			GAchieveData.complete(8);
		}
		if(payCode_lt[2].equals(game_code)){
			GPlayData.setBomb(GPlayData.getBomb()+5);		
		}
		if(payCode_lt[3].equals(game_code)){		
			GPlayData.setShield(GPlayData.getShield()+5);
		}
		if(payCode_lt[4].equals(game_code)){
			GPlayData.addLife();
			GPlayData.addLife();
		}
		if(payCode_lt[5].equals(game_code)){
			GPlayData.addCrystal(10000);
		}
		if(payCode_lt[6].equals(game_code)){
			// Pay codes 6 to 11 raise GUpgradeData entries 0 to 5 to their maximum level.
			GUpgradeData.getData(0).levelMax();
		}
		if(payCode_lt[7].equals(game_code)){
			GUpgradeData.getData(1).levelMax();
		}
		if(payCode_lt[8].equals(game_code)){
			GUpgradeData.getData(2).levelMax();
		}
		if(payCode_lt[9].equals(game_code)){
			GUpgradeData.getData(3).levelMax();
		}
		if(payCode_lt[10].equals(game_code)){
			GUpgradeData.getData(4).levelMax();
		}
		if(payCode_lt[11].equals(game_code)){
			GUpgradeData.getData(5).levelMax();
		}
		// Entries 12 to 14 are the same string, so one matching code grants this pack once rather
		// than three times.
		if(payCode_lt[12].equals(game_code) || payCode_lt[13].equals(game_code) || payCode_lt[14].equals(game_code)){
			GPlayData.setBomb(GPlayData.getBomb()+10);
			GPlayData.setShield(GPlayData.getShield()+10);
			GPlayData.addCrystal(50000);
			GPlayData.setLife(GPlayData.getLife()+1);
		}
		if(payCode_lt[15].equals(game_code)){
			GPlayData.setBomb(GPlayData.getBomb()+15);
			GPlayData.setShield(GPlayData.getShield()+15);
			GPlayData.addCrystal(150000);
			GPlayData.setLife(GPlayData.getLife()+3);
		}
		
		
	}
	
	/**
	 * 开启最高级玩法的回调
	 * 失败
	 */
	public static void getOpenRankFailure() {
		// Reverts what the current screen had set up for the advanced mode, depending on
		// GMain.screenId. Screen ids with no case do nothing.
		switch (GMain.screenId) {
		case 1:
			GUITools.addToast("尚未开启高级功能！");
			break;
		case 2:
			GSelectPlane.me.setToOne();
			break;
		case 3:
			GEvaluation.isRank = false;
			break;
		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());
			break;
		case 8:
			GEvaluation.me.setScreen(GMain.menuScreen());
			break;
		}
	}

	/**
	 * 开启最高级玩法的回调
	 * 成功
	 */
	public static void getOpenRankSuccess() {
		// Screens 1 and 5 move on to the next view. Every screen then gets the bonus items.
		switch (GMain.screenId) {
		case 1: //主界面开启
			GLoad.initLoadingGroup(1, GMenu.me);
			break;
		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());
			break;
		}
		// This gives the same grant as Unicom pay code 0 in sendSuccess(String).
		GPlayData.addCrystal(1000);
		GPlayData.addBomb();
		GPlayData.addShield();
		GUITools.addToast("获得护盾X1,必杀X1,宝石X1000");
	}

	/**
	 * 读取购买情况
	 */
	public static void readMessageData(DataInputStream stream)
			throws IOException {
		// Reads 20 booleans and then a short, the same order and count that writeMessageData
		// writes. Changing the size of isBuyed breaks older saves.
		for (int i = 0; i < GMessage.isBuyed.length; i++) {
			GMessage.isBuyed[i] = stream.readBoolean();
		}
		GMessage.cost = stream.readShort();
	}
	/**
	 * 储存购买情况
	 */
	public static void writeMessageData(DataOutputStream stream)
			throws IOException {
		for (int i = 0; i < GMessage.isBuyed.length; i++) {
			stream.writeBoolean(GMessage.isBuyed[i]);
		}
		// Narrowed to 16 bits. readShort gives it back as a signed value.
		stream.writeShort(GMessage.cost);
	}
	/**
	 * 获取累计花费
	 */
	public static int getCost(){
		return cost;
	}
	public static boolean getIsBuyed(int index) {
		return GMessage.isBuyed[index];
	}
	
	public interface AndroidMessage {
		public void send();
	}
}
