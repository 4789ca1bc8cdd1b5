/*
 * Keeps a per-name cache of particle systems, a pause flag and the one player plane object, all
 * static and shared across screens.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;

/**
 * 游戏场景中被计费调用的部分（游戏本身不在此项目中）
 */
public class GScene {
	static final ObjectMap<String, GParticleSystem> particles = new ObjectMap<String, GParticleSystem>();
	/**
	 * One plane for the whole run; reborn and resetShield only set its flags.
	 */
	static final GUserPlane userPlane = new GUserPlane();
	public static boolean isPause;

	/**
	 * 每个名字一个，保留复用
	 */
	public static GParticleSystem getParticleSystem(String name) {
		// Each name loads its file once; because systems are shared, a setLoop by one caller
		// applies to every user of that name.
		GParticleSystem ps = particles.get(name);
		if (ps == null) {
			ps = new GParticleSystem(name);
			particles.put(name, ps);
		}
		return ps;
	}

	public static void pauseGame(boolean pause) {
		isPause = pause;
	}

	public static GUserPlane getUserPlane() {
		return userPlane;
	}

	/**
	 * 玩家战机
	 */
	public static class GUserPlane {
		public boolean isAlive = true;
		public boolean isShield;

		public boolean isAlive() {
			return isAlive;
		}

		public void reborn() {
			isAlive = true;
		}

		public void resetShield() {
			isShield = true;
		}
	}
}
