/*
 * Loads one particle effect file and hands out pooled copies, each wrapped in a throwaway Actor so
 * the stage's act and draw drive it. Every frame the actor moves the effect to its own position
 * and updates it. When the effect completes, the actor restarts it if looping, or otherwise
 * removes itself and returns the effect to the pool.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * 粒子特效 particle/<name>.p，对象池复用；结束的特效自行移除，循环的重新开始
 */
public class GParticleSystem {
	ParticleEffectPool pool;
	boolean loop;

	public GParticleSystem(String name) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/" + name + ".p"), Gdx.files.internal("particle"));
		// The pool starts with room for 1 and keeps at most 16 freed effects.
		pool = new ParticleEffectPool(effect, 1, 16);
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * 在 ui 层 (x, y) 处显示
	 */
	public ParticleEffect create(float x, float y) {
		return create(null, 0, x, y);
	}

	/**
	 * 放入 group 的第 index 个子节点处
	 */
	public ParticleEffect create(Group group, int index, float x, float y) {
		final PooledEffect effect = pool.obtain();
		Actor actor = new Actor() {
			@Override
			public void act(float delta) {
				super.act(delta);
				effect.setPosition(getX(), getY());
				effect.update(delta);
				if (effect.isComplete()) {
					// loop is read from the shared system at completion time, so setLoop also
					// changes effects from this pool that are already running.
					if (loop) {
						effect.start();
					} else {
						remove();
						// The actor leaves the stage before the effect is freed, so a pooled
						// effect is never drawn by two actors.
						effect.free();
					}
				}
			}

			@Override
			public void draw(Batch batch, float parentAlpha) {
				effect.draw(batch);
			}
		};
		actor.setPosition(x, y);
		// Set on both so the first draw, which may come before any act, is already at (x, y).
		effect.setPosition(x, y);
		if (group == null) {
			GStage.addToLayer(GLayer.ui, actor);
		} else {
			// index sets the draw order inside group: children at lower indices draw underneath.
			group.addActorAt(index, actor);
		}
		// The effect is returned so callers can scale it; its position is reset from the actor on
		// every act.
		return effect;
	}
}
