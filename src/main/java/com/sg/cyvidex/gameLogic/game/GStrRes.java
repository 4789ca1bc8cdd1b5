/*
 * Fixed display strings; get returns the text, with \n separating lines.
 */
package com.sg.cyvidex.gameLogic.game;

/**
 * 文字
 */
public enum GStrRes {
	getShield1("强化量子护盾，获得护盾X1"),
	teach13("点击战机部件查看属性\n宝石足够时点击强化升级\n宝石不足可以购买");

	final String text;

	GStrRes(String text) {
		this.text = text;
	}

	public String get() {
		return text;
	}
}
