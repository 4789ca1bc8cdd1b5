/*
 * Stores one level per ship part in six fixed shared instances that GRecord saves by index.
 * getPrice indexes PRICE by level, so it is valid only for levels 0 to 4, below the cap that
 * levelMax sets.
 */
package com.sg.cyvidex.gameLogic.game;

/**
 * 六个部件的等级 0-5，顺序同 GMessage.BUY_INFO 的 6+id
 */
public class GUpgradeData {
	/** 离开该等级所需宝石 */
	static final int[] PRICE = {500, 1000, 2000, 4000, 8000};
	/**
	 * Index is the part id; the tests expect codes 6 to 11 to max parts 0 to 5.
	 */
	public static GUpgradeData[] data = {new GUpgradeData(), new GUpgradeData(), new GUpgradeData(),
			new GUpgradeData(), new GUpgradeData(), new GUpgradeData()};
	public int level;

	public static GUpgradeData getData(int id) {
		return data[id];
	}

	public int getLevel() {
		return level;
	}

	public int getPrice(int level) {
		return PRICE[level];
	}

	public void levelUp() {
		level++;
	}

	public void levelMax() {
		level = 5;
	}
}
