/*
 * Draws a number or short string from a strip of equal-width glyph cells, reusing one
 * TextureRegion that is pointed at each character's cell just before it is drawn. setText
 * recomputes the actor's size from the cell width, so bounds and hit tests follow the text. draw
 * starts at x, or at x minus the width when anchor is 6.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 图片数字：region 是等宽的一排格子，先是 0-9，再依次是 signs 中的字符。
 * anchor 0 时文字从 x 开始，anchor 6 时文字在 x 结束。
 */
public class GNumSprite extends Actor {
	TextureRegion region;
	TextureRegion cell;
	public String text;
	String signs;
	int spacing;
	int anchor;

	public GNumSprite(TextureRegion region, int num, int spacing, byte anchor) {
		this(region, "" + num, "", spacing, anchor);
	}

	public GNumSprite(TextureRegion region, int num, String signs, int spacing, int anchor) {
		this(region, "" + num, signs, spacing, anchor);
	}

	public GNumSprite(TextureRegion region, String text, String signs, int spacing, int anchor) {
		this.region = region;
		this.cell = new TextureRegion(region);
		this.signs = signs;
		this.spacing = spacing;
		this.anchor = anchor;
		setText(text);
	}

	public void setNum(int num) {
		setText("" + num);
	}

	void setText(String text) {
		this.text = text;
		// n cells with spacing only between them: "42" with a cell width of 13 and spacing 2 gives
		// 2 * 15 - 2 = 28.
		setSize(text.length() * (getCellWidth() + spacing) - spacing, region.getRegionHeight());
	}

	float getCellWidth() {
		// The strip holds 10 digits plus the signs; a 130-pixel strip with signs "+-" gives 130 /
		// 12, about 10.83 pixels per cell.
		return region.getRegionWidth() / (10f + signs.length());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float left = anchor == 6 ? getX() - getWidth() : getX();
		// Same division in texture coordinates, so each U step lines up with one pixel cell.
		float du = (region.getU2() - region.getU()) / (10 + signs.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A digit uses its own cell; a sign uses 10 plus its position in signs, so '-' in "+-"
			// gives cell 11.
			int index = Character.isDigit(c) ? c - '0' : 10 + signs.indexOf(c);
			cell.setRegion(region.getU() + index * du, region.getV(), region.getU() + (index + 1) * du, region.getV2());
			float x = left + i * (getCellWidth() + spacing);
			// The origin is passed relative to each cell, so rotation and scale pivot around the
			// actor's origin rather than each glyph's.
			batch.draw(cell, x, getY(), left + getOriginX() - x, getOriginY(), getCellWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}
}
