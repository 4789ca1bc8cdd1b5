/*
 * Draws an axis-aligned rectangle, filled or as a one-pixel outline, by stretching one shared 1x1
 * white texture tinted with the actor colour and parent alpha.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 以 actor 颜色绘制的矩形
 */
public class GShapeSprite extends Actor {
	/**
	 * Shared by every instance and created on the first draw, when a GL context is sure to exist.
	 */
	static Texture white;
	boolean filled;

	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (filled) {
			batch.draw(white, getX(), getY(), getWidth(), getHeight());
		} else {
			// Outline: four one-pixel strips on the edges at y, y + height - 1, x and x + width -
			// 1, overlapping at the corners.
			batch.draw(white, getX(), getY(), getWidth(), 1);
			batch.draw(white, getX(), getY() + getHeight() - 1, getWidth(), 1);
			batch.draw(white, getX(), getY(), 1, getHeight());
			batch.draw(white, getX() + getWidth() - 1, getY(), 1, getHeight());
		}
	}
}
