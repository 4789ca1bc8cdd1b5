/*
 * Builds a scene2d Button whose up image is the given region, so it takes the region's size;
 * callers position it and add listeners.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUI {
	/**
	 * 以图片作为按钮
	 */
	public static Button creatButton(TextureRegion region) {
		return new Button(new TextureRegionDrawable(region));
	}
}
