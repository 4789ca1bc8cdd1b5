/*
 * Plays sound effects and the one background track, creating each on first use and keeping it for
 * every later call.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 音效 sound/<name>，背景音乐循环
 */
public class GSound {
	static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	static Music music;

	public static void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound == null) {
			// name includes the extension, as in "button.ogg"; loaded sounds stay cached for the
			// whole run.
			sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + name));
			sounds.put(name, sound);
		}
		sound.play();
	}

	public static void playMusic() {
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal("sound/bg.ogg"));
			music.setLooping(true);
		}
		// Repeated calls replay the same Music object instead of opening a second one.
		music.play();
	}
}
