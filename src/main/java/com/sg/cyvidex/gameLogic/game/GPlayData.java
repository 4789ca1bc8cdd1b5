/*
 * Holds the player's resources as public statics that GRecord saves and loads, with plain
 * accessors and small formulas that turn an upgrade level into a bonus.
 */
package com.sg.cyvidex.gameLogic.game;

/**
 * 玩家数据：宝石、必杀、护盾、生命、教学
 */
public class GPlayData {
	/** 宝石在游戏中获得，新游戏先给够升几级的量 */
	public static int crystal = 5000;
	public static int bomb = 1;
	public static int shield = 1;
	public static int life = 3;
	public static boolean[] isTeached = new boolean[16];

	public static int getCrystal() {
		return crystal;
	}

	public static void addCrystal(int num) {
		crystal += num;
	}

	public static void reduceCrystal(int num) {
		// There is no floor, so callers must check the balance first or crystal goes negative.
		crystal -= num;
	}

	public static int getBomb() {
		return bomb;
	}

	public static void setBomb(int num) {
		bomb = num;
	}

	public static void addBomb() {
		bomb++;
	}

	public static int getShield() {
		return shield;
	}

	public static void setShield(int num) {
		shield = num;
	}

	public static void addShield() {
		shield++;
	}

	public static int getLife() {
		return life;
	}

	public static void setLife(int num) {
		life = num;
	}

	public static void addLife() {
		life++;
	}

	public static boolean getIsTeached(int id) {
		return isTeached[id];
	}

	public static void setIsTeached(int id, boolean teached) {
		isTeached[id] = teached;
	}

	/** 宝石转化率(%) */
	public static int getCrystalRate(int level) {
		// For example, level 5 gives 50.
		return level * 10;
	}

	/** 僚机数量 */
	public static int getWingNum(int level) {
		// Rounds up: levels 1 and 2 give 1 wing plane, 3 and 4 give 2, and 5 gives 3.
		return (level + 1) / 2;
	}

	/** 僚机攻击力(%) */
	public static int getWingPower(int level) {
		return level * 15;
	}

	/** 粒子光炮初始等级 */
	public static int getStartLevel(int level) {
		// Rounds down, so level 5 starts at 2 and level 1 at 0.
		return level / 2;
	}

	/** 粒子光炮攻击力(%) */
	public static int getPower(int level) {
		return level * 20;
	}
}
