/*
 * Caches texture atlases by path, so each file is loaded once and shared until unloadTextureAtlas
 * removes and disposes it.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 图集只载入一次，区域按 y 向下翻转
 */
public class GAssetsManager {
	static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();

	public static TextureAtlas getTextureAtlas(String path) {
		TextureAtlas atlas = atlases.get(path);
		if (atlas == null) {
			// The true flag flips every region so it matches the y-down camera set up in GStage.
			atlas = new TextureAtlas(Gdx.files.internal(path), true);
			atlases.put(path, atlas);
		}
		return atlas;
	}

	public static void unloadTextureAtlas(String path) {
		TextureAtlas atlas = atlases.remove(path);
		// An unknown or already unloaded path is ignored.
		if (atlas != null) {
			atlas.dispose();
		}
	}
}
