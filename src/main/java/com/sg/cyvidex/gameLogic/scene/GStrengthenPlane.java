/*
 * Runs the upgrade screen for six plane parts. It builds an animated background, a crystal
 * counter, a grid of six part buttons with level pips, and an info panel for the selected part
 * that has upgrade and max-level buttons. Picking a part changes the static partId and rebuilds
 * the panel. An upgrade charges crystals through GPlayData, reveals the next pip, advances
 * GUpgradeData and checks achievements. When crystals run short, or max level is requested,
 * drawPay either sends a GMessage at once or opens a modal dialog whose confirm button sends one.
 * init must call initRes first, because every draw method reads the atlases and groups that
 * initRes creates.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 战机强化场景
 */
public class GStrengthenPlane extends GScreen {
	/**
	 * Position of the part picture inside the info panel built by drawPartsInfo.
	 */
	static final int INFO_X = 24;
	static final int INFO_Y = 532;
	/**
	 * The counter that drawMoney rebuilds and run() refreshes every frame from
	 * GPlayData.getCrystal().
	 */
	static GNumSprite numSprite;
	
	TextureAtlas selectAtlas;
	TextureAtlas strengthBgAtlas;
	TextureAtlas strengthAtlas;
	TextureAtlas supplyAtlas;
	Group topGroup;
	Group teachGroup;
	Group bottomGroup;
	Group payGroup;
	Group upGroup;
	Group upMaxGroup;
	Group levelGroup;
	/**
	 * Holds the six part groups, the highlight image and the info panel; child order decides which
	 * part is drawn above the highlight.
	 */
	static Group partGroup;
	Group partInfoGroup;
	GUpgradeData data;
	GShapeSprite gShapeSprite;
	
	/**
	 * Grid slot for each part id in two columns and three rows; the highlight sits at the slot
	 * offset by (-13, -8).
	 */
	static int[][] partsPosition= {{20,70},{320,70},{20,240},{320,240},{20,400},{320,400}};
	static Group[] buttonGroups=new Group[6];
	static Image partBgImage;
	/**
	 * Pips indexed [part][pip], where pip i sits at y+32+i*21; pips fill from index 4 downward as
	 * the level rises.
	 */
	static Image[][] levelImage=new Image[6][5];
	Image[] partsImages=new Image[6];
	/**
	 * -1 means no part is selected; initRes sets it to 0 once tutorial flag 8 or 12 is set, and
	 * being static it keeps its value across screen instances.
	 */
	public static int partId=-1;
	/**
	 * Decides whether the back button returns to the evaluation screen or to the menu.
	 */
	static boolean isEvalution;//是否从评级场景切换过来的
	
	/**
	 * Set by the constructor and cleared again in dispose.
	 */
	public static GStrengthenPlane me;
	static Group moneyGroup;

	/**
	 * Only shown as the amount on the coin option of the pay dialog; nothing is computed from it.
	 */
	static final int BUY_MONEY = 10000 ;//购买金币价格
	/**
	 * Records which pay-dialog option is chosen; the confirm button reads it to pick the message
	 * to send.
	 */
	static boolean isBuyGift ;

	public GStrengthenPlane() {
		me = this;
	}
	
	/**
	 * Achievement 19 completes on every call, and 20+id completes once that part reaches level 5.
	 * The loop stops at the first part below level 5, so i reaches 5 with its check passing only
	 * when all six parts are at 5 or more, which completes 26. For example, with parts 0 to 4
	 * maxed and part 5 at level 3, the loop breaks at i=5.
	 */
	static void addAch(int id){
		GAchieveData.complete(19);
		if (GUpgradeData.data[id].getLevel()>=5) {
			GAchieveData.complete(20+id);
		}
		for(int i = 0; i < 6; ++i){
			if (GUpgradeData.data[i].getLevel() >= 5){
				if (i==5) {
					GAchieveData.complete(26);
				}
			}
			else{
				break ;
			}
		}
	}
	
	/**
	 * The top bar starts at y -168 and moves up 168, so it ends at y 0. The bottom bar starts at
	 * screenHeight and moves down 192. Both moves last 0.9 s, the same as the side panels.
	 */
	private void drawBg(){
		Image bgImage=new Image(strengthBgAtlas.findRegion("024"));
		bgImage.setPosition(0, 164);
		GStage.addToLayer(GLayer.ui, bgImage);
		
		// Particle effect centred at (240, 350).
		GScene.getParticleSystem("ui_strenth_dianci").create(480/2, 700/2);
		
		Image bg1=new Image(selectAtlas.findRegion("003"));
		// Mirrored around its left edge, so it lies off-screen to the left; the 17 px move brings
		// its edge into view, matching bg2 on the right.
		bg1.setScaleX(-1);
		bg1.setPosition(0, 0);
		bg1.addAction(Actions.moveBy(17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, bg1);
		
		Image bg2=new Image(selectAtlas.findRegion("003"));
		bg2.setPosition(480, 0);
		bg2.addAction(Actions.moveBy(-17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, bg2);
		
		Image topImage=new Image(selectAtlas.findRegion("001"));
		topImage.setPosition(0, -168);
		topGroup.addActor(topImage);
		
		Image bottomImage=new Image(selectAtlas.findRegion("002"));
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(bottomImage);
		
		Image topTitle=new Image(strengthAtlas.findRegion("001"));
		topTitle.setPosition(5, -158);
		topGroup.addActor(topTitle);
		
		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomGroup.addAction(Actions.moveBy(0,-192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}


	
	/**
	 * Builds a copy of part 1's picture and shadow (regions 036 and 036-2, the same ones drawParts
	 * uses for i=1) at part 1's grid slot, for GMenu.drawTeach to present during tutorial 8.
	 */
	void addTeachActor() {
		teachGroup=new Group();
		Button buttonPlane = GUI.creatButton(strengthAtlas.findRegion("036"));
		buttonPlane.setPosition(0, 27);
		Image shadow=new Image(strengthAtlas.findRegion("036-2"));
		
		teachGroup.setPosition(partsPosition[1][0], partsPosition[1][1]);
		teachGroup.setWidth(109);
		teachGroup.setHeight(144);
		teachGroup.setOrigin(480 / 2, GMain.screenHeight / 2);
		teachGroup.addActor(buttonPlane);
		teachGroup.addActor(shadow);
		
	}

	/**
	 * Releases the same four atlas paths that initRes loads, and resets the screen id that init
	 * set to 6.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GMain.setScreenId(-1);
		me=null;
	}
	

	/**
	 * The group starts at screenHeight-60 and slides down 192, so the buttons at local y 192 and
	 * 168 end at screenHeight-60 and screenHeight-84.
	 */
	void drawBottomButton() {
		Group group=new Group();
		group.setPosition(0, GMain.screenHeight-60);
		
		/**返回按钮*/
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				GTransitionSlice slice = GTransitionSlice.init(0.3f, 2, 240,Interpolation.circleOut);
				// When coming from the evaluation screen, its rank flag is cleared before
				// returning there.
				if (isEvalution) {
					GEvaluation.isRank = false;
					setScreen(GMain.evaluationScreen(), slice);
				} else {
					setScreen(GMain.menuScreen(), slice);
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// touchDown greys the button and touchUp restores white, giving press feedback;
				// the same pattern repeats on the other buttons.
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		Button addMoneyButton = GUI.creatButton(strengthAtlas.findRegion("049"));
		addMoneyButton.setPosition(300, 168);
		addMoneyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("crystal.ogg");
				// Type 0 opens the coin-pack choice; id 0 only feeds a level lookup, which matters
				// just for type 1.
				drawPay(0, 0);//金币礼包
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				addMoneyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				addMoneyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		group.addActor(backButton);
		group.addActor(addMoneyButton);
		GUITools.addBigButtonPaticle(addMoneyButton,group);
		group.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, group);
		
		GUITools.addTuhaojin(230, 207, group);
	}

	/**
	 * 部件下一级属性数值；
	 */
	void drawInfoNum() {
		GNumSprite num=null;
		int level=GUpgradeData.getData(partId).getLevel()+1;
		switch (partId) {
		case 0:
			num = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getCrystalRate(level)+"%", "%", -5, 0);
			num.setPosition(79, 558);
			break;
		case 1:
			if (level%2!=0) {
				num = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getWingNum(level), "%", -5, 0);
				num.setPosition(77, 527);
			}else {
				if (level==6) {
					num = new GNumSprite(strengthAtlas.findRegion("013"),
							GPlayData.getWingNum(level), "%", -5, 0);
					num.setPosition(77, 527);
				}else {
					num = new GNumSprite(strengthAtlas.findRegion("013"),GPlayData.getWingPower(level) +"%", "%", -5, 0);
					num.setPosition(144, 527);
				}
			}
			break;
		case 2:
			if (level%2!=0) {
				num = new GNumSprite(strengthAtlas.findRegion("013"),GPlayData.getStartLevel(level)+1, "%", -5, 0);
				num.setPosition(205, 527);
			}else {
				if (level==6) {
					num = new GNumSprite(strengthAtlas.findRegion("013"), 4, "%", -5, 0);
					num.setPosition(205, 527);
				}else {
					num = new GNumSprite(strengthAtlas.findRegion("013"),GPlayData.getPower(level) +"%", "%", -8, 0);
					num.setPosition(192, 527);
				}
			}
			break;
		case 3:
			num = new GNumSprite(strengthAtlas.findRegion("013"), 1, "%", -5, 0);
			num.setPosition(195, 527);
			break;
		case 4:
			break;
		default:
			break;
		}
		
		if (num!=null) {
			partInfoGroup.addActor(num);
		}
	}
	
	/**
	 * 等级；
	 */
	void drawLevel(int x,int y,final int partId) {
		levelGroup=new Group();
		int level=GUpgradeData.getData(partId).getLevel();
		for(int i=4;i>=0;i--){
			levelImage[partId][i]= new Image(strengthAtlas.findRegion("062"));
			levelImage[partId][i].setPosition(x+109, y+32+i*21);
			
			if (i<=4-level) {
				levelImage[partId][i].setVisible(false);
			}
			levelGroup.addActor(levelImage[partId][i]);
		}
		buttonGroups[partId].addActor(levelGroup);
	}
	
	/**
	 * Reads the level from the static partId but draws on button group id. For each missing level
	 * it reveals pip 4-i with a particle at that pip's height, then calls levelMax, addAch and
	 * drawPartsInfo once per pip. For level 2, i runs 4, 3, 2, revealing pips 0, 1 and 2. No
	 * crystals are charged here.
	 */
	public void drawLevelMax(int id)
	{
		if(partId != -1)
		{
			upMaxGroup = new Group();
			GUpgradeData data = GUpgradeData.getData(partId);
			int level = data.getLevel();
			if (level<5) {
				GParticleSystem levelParticle = GScene.getParticleSystem("ui_strenth_uplevel");
				for(int i=4;i>=level;i--){
					upMaxGroup.addAction(GUITools.getAction(levelParticle, 122, (4-i)*21+45,upMaxGroup, 0));
					buttonGroups[id].addActor(upMaxGroup);
					levelImage[id][4-i].setVisible(true);
					data.levelMax();
					addAch(id);
					drawPartsInfo();
				}
			}
		}
	}
	/**
	 * Achievement 19 completes even when the part is already maxed.
	 */
	void drawLevelUp(int id) {
		if(partId != -1){
			upGroup = new Group();
			GAchieveData.complete(19);
			GUpgradeData data = GUpgradeData.getData(partId);
			int level = data.getLevel();
			if (level<5) {
				GParticleSystem levelParticle = GScene.getParticleSystem("ui_strenth_uplevel");
				upGroup.addAction(GUITools.getAction(levelParticle, 122, (4-level)*21+45,upGroup, 0));
				buttonGroups[id].addActor(upGroup);
				// Pip 4-level is the highest one still hidden; for level 2 that is pip 2, and the
				// particle y of (4-2)*21+45 = 87 lines up with it.
				levelImage[id][4-level].setVisible(true);
				
				// The price for the current level is charged before levelUp advances it. The
				// counter is then rebuilt with zero delay and zero duration, so it shows the new
				// amount at once.
				GPlayData.reduceCrystal(data.getPrice(data.getLevel()));
				moneyGroup.remove();
				drawMoney(0,0);
				data.levelUp();
				addAch(id);
			}

		}
		
	}
	
	
	/**
	 * Rebuilds the crystal counter from scratch, removing any earlier group first. The number pops
	 * from scale 1.5 to 1, and the whole group fades in after `delay`; init passes 0.9, the same
	 * length as the slide-in actions.
	 */
	public void drawMoney(float delay,float tick) {
		if (moneyGroup!=null) {
			moneyGroup.remove();
		}
		moneyGroup = new Group();
	
		numSprite = new GNumSprite(strengthAtlas.findRegion("002"), GPlayData.getCrystal(), -8, (byte)6);
		numSprite.setPosition(437, 10);
		numSprite.setOrigin(numSprite.getWidth()/2, numSprite.getHeight()/2);
		numSprite.setScale(1.5f);
		numSprite.addAction(Actions.scaleTo(1f, 1f, tick,Interpolation.elasticOut));
		moneyGroup.addActor(numSprite);
		
		Image coinIcon = new Image(strengthAtlas.findRegion("052"));
		// The icon's x depends on the number's width, so a wider count pushes the icon further
		// left.
		coinIcon.setPosition(437-numSprite.getWidth()-coinIcon.getWidth(), 3);
		GParticleSystem ps = GScene.getParticleSystem("ui_baoshi");
		ps.setLoop(true);
		moneyGroup.addAction(GUITools.getAction(ps, coinIcon.getX()+coinIcon.getWidth()/2, coinIcon.getY()+coinIcon.getHeight()/2,moneyGroup, 0));
		moneyGroup.addActor(coinIcon);
		
		moneyGroup.setColor(1,1,1,0);
		moneyGroup.addAction(Actions.sequence(Actions.delay(delay),Actions.alpha(1f, tick)));
		GStage.addToLayer(GLayer.ui, moneyGroup);
	}
	
	/**
	 * Builds one 109x144 group per part, centred on its origin, from regions "035" to "040" and
	 * their "-2" shadows. Each group gets its level pips and is added to partGroup.
	 */
	void drawParts() {
		partBgImage=new Image(strengthAtlas.findRegion("050"));
		for (int i = 0; i < partsPosition.length; i++) {
			final int id=i;
			int x=partsPosition[i][0];
			int y=partsPosition[i][1];
			buttonGroups[i]=new Group();
			Image shadow=new Image(strengthAtlas.findRegion("0"+(35+i)+"-2"));
			Image levelBg=new Image(strengthAtlas.findRegion("061"));
			partsImages[i] = new Image(strengthAtlas.findRegion("0"+(35+i)));
			partsImages[i].setOrigin(partsImages[i].getWidth()/2, partsImages[i].getHeight()/2);
			partsImages[i].setPosition(0, 27);
						
			buttonGroups[i].setPosition(x, y);
			buttonGroups[i].setWidth(109);
			buttonGroups[i].setHeight(144);

			buttonGroups[i].setOrigin(buttonGroups[i].getWidth()/2, buttonGroups[i].getHeight()/2);
			
			levelBg.setPosition(partsImages[i].getWidth(), 25);
			partsImages[i].addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					GSound.playSound("button.ogg");
					// On a new selection the highlight moves to the touched slot. The groups of
					// the old and new parts swap places in partGroup, so the new one takes the
					// slot drawn above the highlight. When nothing was selected, part 0 held that
					// slot, so partId is treated as 0 for the swap.
					if (partId!=id) {
						if (partId==-1) {
							partId=0;
						}
						partBgImage.setVisible(true);
						partBgImage.setPosition(partsPosition[id][0]-13, partsPosition[id][1]-8);
						partGroup.swapActor(buttonGroups[partId], buttonGroups[id]);
						partId=id;
						buttonGroups[id].setColor(1, 1, 1, 1);
						drawPartsInfo();
					}
					// Returning true claims the touch so this listener also receives touchUp.
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer,
						int button) {
					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			buttonGroups[i].addActor(partsImages[i]);
			buttonGroups[i].addActor(shadow);
			buttonGroups[i].addActor(levelBg);
						
			drawLevel(0, 0,i);
			// The selected part (part 0 when none is) is held back and added after partBgImage, so it
			// draws above the highlight.
			if (i!=Math.max(partId, 0)) {
				partGroup.addActor(buttonGroups[i]);
			}
		}
		if (partId!=-1) {
			partBgImage.setPosition(partsPosition[partId][0]-13, partsPosition[partId][1]-8);
			// The highlight grows from 0.8 to 1 over 0.2 s on the selected part; with no selection
			// it stays hidden until a part is touched.
			partBgImage.setScale(0.8f);
			partBgImage.addAction(Actions.scaleTo(1, 1, 0.2f,Interpolation.swingOut));
		}else {
			partBgImage.setVisible(false);
		}
		
		partGroup.addActor(partBgImage);
		partGroup.addActor(buttonGroups[Math.max(partId, 0)]);

		partGroup.setColor(1, 1, 1, 0);
		partGroup.addAction(Actions.fadeIn(0.9f));
		
		drawPartsInfo();
		
		GStage.addToLayer(GLayer.ui, partGroup);
	}
	
	//显示当前选中部件的信息
	void drawPartsInfo() {
		if (partInfoGroup!=null) {
			partInfoGroup.clear();
		}
		if (partId!=-1) {
			partInfoGroup.setPosition(15, GMain.screenHeight-750);
			partInfoGroup.setOrigin(290, 610);
			partInfoGroup.setScale(0);
			Image infoBg=new Image(strengthAtlas.findRegion("060"));
			infoBg.setPosition(10, 517);
			
			// Clamping to 4 lets a maxed part still show a price, the one for getPrice(4).
			int level= Math.min(4,GUpgradeData.getData(partId).getLevel());
			final int price = GUpgradeData.getData(partId).getPrice(level);
			partInfoGroup.addActor(infoBg);
			Image partImage = null;
			// Parts 1 and 2 switch to the "-2" picture at odd levels, the same levels at which
			// drawInfoNum shows a power percent. Other parts use region "0"+(partId+42).
			if(!(partId == 1 || partId == 2))
			{
				partImage = new Image(strengthAtlas.findRegion("0"+(partId+42)));
			}else {
				if (level%2!=0) {
					partImage = new Image(strengthAtlas.findRegion("0"+(partId+42)+"-2"));
				}else {
					partImage = new Image(strengthAtlas.findRegion("0"+(partId+42)));
				}
			}

			partImage.setPosition(INFO_X,INFO_Y);
			partInfoGroup.addActor(partImage);
			
			GNumSprite priceSprite = new GNumSprite(strengthAtlas.findRegion("025"), price, -5,(byte)0);
			priceSprite.setPosition(74, 610);
			Image coinUpgrade = new Image(strengthAtlas.findRegion("059"));
			coinUpgrade.setPosition(44, 600);
			partInfoGroup.addActor(coinUpgrade);
			partInfoGroup.addActor(priceSprite);
			
			if (GUpgradeData.getData(partId).getLevel()>=5) {
				Image maxLevel = new Image(strengthAtlas.findRegion("056")) ;
				maxLevel.setPosition(235,600);
				partInfoGroup.addActor(maxLevel);
			}else {
				//升级强化按钮
				final Button upButton = GUI.creatButton(strengthAtlas.findRegion("048"));
				upButton.setPosition(190, 600);
				upButton.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						upButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						// The price was captured when the panel was built; a rebuild after each
						// upgrade keeps it current. When crystals are short, type 3 opens the same
						// two-option dialog as type 0.
						if (GPlayData.getCrystal()<price) {
							//提示金币不足
							drawPay(partId, 3);
						}else {
							drawLevelUp(partId);
							if (partId==4) {
								//如果强化的是护盾，同时激活护盾
								GPlayData.addShield();
								GUITools.addToast(GStrRes.getShield1.get());
							}
							drawPartsInfo();						
							super.clicked(event, x, y);
						}
					}
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						upButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				partInfoGroup.addActor(upButton);
				GUITools.addButtonPaticle(upButton,"ui_strengthen",partInfoGroup);
			
				//一键满级按钮
				Button upMaxButton = GUI.creatButton(strengthAtlas.findRegion("058"));
				upMaxButton.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						// The max-level button only acts after tutorial flag 12 is set, which init
						// does once flag 8 reads as done.
						if (GPlayData.getIsTeached(12)) {
							drawPay(partId, 1);//直接升级到满级，第二个参数不为0
							super.clicked(event, x, y);
						}
					}
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						upMaxButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						upMaxButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				upMaxButton.setPosition(300,600);
				partInfoGroup.addActor(upMaxButton);
				GUITools.addActorPaticle(upMaxButton,"ui_strengthen",partInfoGroup,1.3f,1.1f);
			}
		
			drawInfoNum();
			
			partInfoGroup.addAction(Actions.scaleTo(1f, 1,0.3f,Interpolation.swingOut));
			partGroup.addActor(partInfoGroup);
		}
	}

	/**
	 * Type 1 on a part at level 5 or more returns at once. Otherwise a full-screen dim at 0.8
	 * alpha and a 384x262 dialog centred on x 240 are added and scaled in. Type 1 shows the part
	 * with its current pips; types 0 and 3 offer the gift pack (chosen by default) or the coin
	 * pack. For any other type neither block runs, and isBuyGift keeps the value left by an
	 * earlier dialog.
	 */
	void drawPay(int id, int type) {
		int level = GUpgradeData.getData(id).getLevel();
		if (type==1) {
			if (level>=5) {
				return;
			}
		}
		if (!GMessage.isShowPay) {
			// Without the pay dialog, a message is sent straight away: PP_MONEY for type 0, PP_BUYMAX
			// for type 1, and PP_MONEY_SUPERGIFTS for anything else.
			GMessage.send(type==0 ? GMessage.PP_MONEY : type==1 ? GMessage.PP_BUYMAX:GMessage.PP_MONEY_SUPERGIFTS);
		}else {

			gShapeSprite = new GShapeSprite();
			gShapeSprite.createRectangle(true, 0, 0, 480,GMain.screenHeight);
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			GStage.addToLayer(GLayer.ui, gShapeSprite);
			payGroup = new Group();
			payGroup.setHeight(262);
			payGroup.setWidth(384);
			payGroup.setPosition(240-payGroup.getWidth()/2, GMain.screenHeight/2-payGroup.getHeight() / 2);
			payGroup.setOrigin(payGroup.getWidth()/2, payGroup.getHeight()/2);
			payGroup.setScale(0);
			
			//背景框
			Image payBgImage=new Image(supplyAtlas.findRegion("027"));
			payGroup.addActor(payBgImage);
			Image payTitle = new Image(supplyAtlas.findRegion("00"+(type==1 ? 8 : 7)));
			payTitle.setPosition(payGroup.getWidth()/2-payTitle.getWidth()/2, 5);
			payGroup.addActor(payTitle);
			Image dialogCurrentFrame=new Image(supplyAtlas.findRegion("030"));
			payGroup.addActor(dialogCurrentFrame);
			
			if (type==1) {
				// Type 1 has no gift choice, so confirming always sends PP_BUYMAX.
				isBuyGift = false ;
				dialogCurrentFrame.setPosition(10, 54);
				Image itemBg = new Image(supplyAtlas.findRegion("029"));
				itemBg.setPosition(30, 70);
				payGroup.addActor(itemBg);
				Image partImage = new Image(strengthAtlas.findRegion("0"+(35+id)));
				partImage.setPosition(30, 70);
				payGroup.addActor(partImage);
				//等级框
				for (int i = 0; i < level; i++) {
					Image levelPip = new Image(strengthAtlas.findRegion("041"));
					levelPip.setPosition(i*14+58, 155);
					payGroup.addActor(levelPip);
				}
				Image itemName = new Image(supplyAtlas.findRegion("0"+(12+id)));
				itemName.setPosition(30+itemBg.getWidth(), 105);
				payGroup.addActor(itemName);
				Image arrow = new Image(supplyAtlas.findRegion("054"));
				arrow.setPosition(itemName.getWidth()+30+itemBg.getWidth(), 105);
				payGroup.addActor(arrow);
			}
			if (type==0 || type==3) {
				isBuyGift = true ;
				Image itemBg = new Image(supplyAtlas.findRegion("028"));
				itemBg.setPosition(27, 50);
				
				dialogCurrentFrame.setPosition(itemBg.getX()-9, itemBg.getY());
				itemBg.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Touching an option moves the selection frame onto it and sets the flag
						// that the confirm button reads.
						dialogCurrentFrame.setPosition(itemBg.getX()-9, itemBg.getY());
						isBuyGift = true ;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				payGroup.addActor(itemBg);
				Image normalItemBg=new Image(supplyAtlas.findRegion("029"));

				Group normalGroup = new Group();
				
				normalGroup.setWidth(normalItemBg.getWidth());
				normalGroup.setHeight(normalItemBg.getHeight());
				normalGroup.setPosition(payGroup.getWidth()-normalGroup.getWidth()-37, 70);
				normalGroup.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						dialogCurrentFrame.setPosition(normalGroup.getX()-19, normalGroup.getY()-19);
						isBuyGift = false;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				normalGroup.addActor(normalItemBg);
				payGroup.addActor(normalGroup);
				Image coinFrame=new Image(supplyAtlas.findRegion("009"));
				coinFrame.setPosition(normalGroup.getWidth()/2-coinFrame.getWidth()/2, 8);
				normalGroup.addActor(coinFrame);
				Image coinImage=new Image(supplyAtlas.findRegion("010"));
				coinImage.setPosition(0, 70);
				normalGroup.addActor(coinImage);
				GNumSprite moneyNum = new GNumSprite(GMenu.publicAtlas.findRegion("002"),BUY_MONEY,-10,(byte)0);
				moneyNum.setScale(0.95f);
				moneyNum.setPosition(15, 70);
				normalGroup.addActor(moneyNum);
				
			}

			
			final Button sureButton = GUI.creatButton(GMenu.publicAtlas
					.findRegion("007"));
			sureButton.setPosition(payGroup.getWidth() - sureButton.getWidth()- 10, payGroup.getHeight() - 5 - sureButton.getHeight());
			sureButton.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					sureButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("shield.ogg");
					// Confirm and back both remove the dialog and the dim sprite; only confirm
					// sends a message.
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					if (isBuyGift) {
						GMessage.send(GMessage.PP_MONEY_SUPERGIFTS); //礼包
					} else {
						if (type == 0 || type == 3) {
							GMessage.send(GMessage.PP_MONEY);//金币礼包 10000
						}

						if (type == 1) {
							GMessage.send(GMessage.PP_BUYMAX);//满级
						}
					}
					super.clicked(event, x, y);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					sureButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			payGroup.addActor(sureButton);

			// 返回
			final Button backButton = GUI.creatButton(GMenu.publicAtlas
					.findRegion("006"));
			backButton.setPosition(10, payGroup.getHeight() - 5 - backButton.getHeight());
			backButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					super.clicked(event, x, y);
				}
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					backButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					backButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			payGroup.addActor(backButton);

			payGroup.addAction(Actions.scaleTo(1f, 1, 0.2f,
					Interpolation.exp10Out));
			GStage.addToLayer(GLayer.ui, payGroup);
		}
	}

	@Override
	public void init() {
		// Screen id 6 is set here and reset to -1 in dispose.
		GMain.setScreenId(6);
		initRes();
		drawBg();
		// Run after drawBg so the counter fades in once the 0.9 s slide-in has ended.
		drawMoney(0.9f, 0.3f);
		drawParts();
		drawBottomButton();
		if (!GPlayData.getIsTeached(8)) {
			addTeachActor();
			GMenu.drawTeach(this, 8, GStrRes.teach13.get().split("\n"), teachGroup);
		}
		// Flag 12, which the max-level button requires, is set only when flag 8 reads as done
		// after the tutorial step.
		if (GPlayData.getIsTeached(8)) {
			GPlayData.setIsTeached(12, true);
		}
		GUITools.addAchtolayer();
	}

	/**
	 * Loads the four atlases that dispose unloads, and creates the groups the draw methods fill.
	 * partGroup is scaled to 0.9 around the screen centre.
	 */
	void initRes() {
		selectAtlas=GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		strengthBgAtlas=GAssetsManager.getTextureAtlas("ui/strenthen_plane_bg.pack");
		strengthAtlas=GAssetsManager.getTextureAtlas("ui/strenthen_plane.pack");
		supplyAtlas=GAssetsManager.getTextureAtlas("ui/supply.pack");
		topGroup = new Group();
		bottomGroup=new Group();
		partGroup=new Group();
		partGroup.setOriginX(240);
		partGroup.setOriginY(GMain.screenHeight/2);
		partGroup.setScale(0.9f);
		partInfoGroup=new Group();
		if (GPlayData.getIsTeached(12) || GPlayData.getIsTeached(8)) {
			partId = 0;
		}
	}

	@Override
	public void run() {
		// Called every frame; it depends on drawMoney having created numSprite during init.
		numSprite.setNum(GPlayData.getCrystal());
	}

	/**
	 * Hides the highlight and makes part 1's group visible. On a new selection it resets the other
	 * groups to scale 1, pops the chosen one to 1.15 and rebuilds the info panel. Unlike the
	 * drawParts listener, it leaves the draw order unchanged.
	 */
	void touchLis(int id) {
		partBgImage.setVisible(false);
		buttonGroups[1].setVisible(true);
		GSound.playSound("button.ogg");
			if (partId!=id) {
				partId=id;
				for (int j = 0; j < partsPosition.length; j++) {
					if (j!=partId) {
						buttonGroups[j].setScale(1);
					}
				}
				buttonGroups[id].setColor(1, 1, 1, 1);
				buttonGroups[id].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f,Interpolation.swingOut));
				drawPartsInfo();
				}
			}

}
