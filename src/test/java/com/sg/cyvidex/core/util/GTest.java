/*
 * Boots libGDX's headless backend once per JVM, then builds a fresh GMain and pay object on each
 * start() call. Tests then drive the game by hand: frames() renders, tap() fires synthetic
 * touches, and find() and hasLabel() search the ui layer. start() must run first, because frames()
 * uses main and ui() reads GStage.layers, which main.create() fills. The GL proxy and graphics
 * mock are shared by later tests, since Gdx.app is only null on the first call.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.desktop.GPayStandIn;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts GMain on the headless backend, with a GL that reports its shaders compiled and frames of
 * 0.1 s, and touches actors as a finger does.
 */
public class GTest {
	public static GPayStandIn pay;
	public static GMain main;

	public static void start() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			// The backend runs an empty listener, so GMain is never rendered by the backend's
			// loop; only frames() advances it.
			new HeadlessApplication(new ApplicationAdapter() {}, config);
			// The GL proxy returns 1 from every int method, so created shader, program and buffer
			// handles are nonzero. It returns false from boolean methods and null otherwise. For
			// glGetShaderiv and glGetProgramiv, args[1] is the queried parameter and args[2] the
			// output buffer; writing 1 there reports compile and link success.
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
					(proxy, method, args) -> {
						if (method.getName().matches("glGet(Shader|Program)iv")
								&& (args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS))) {
							((IntBuffer) args[2]).put(0, 1);
						}
						return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
					});
			// With a fixed delta of 0.1 s, frames(10) always covers exactly one second of game
			// time.
			Gdx.graphics = new MockGraphics() {
				public float getDeltaTime() {
					return 0.1f;
				}

				public int getBackBufferWidth() {
					return 480;
				}

				public int getBackBufferHeight() {
					return 848;
				}
			};
		}
		// This is reset before each new GMain, so a value left by an earlier test does not reach
		// create().
		GMessage.sendST = GMessage.SEED_ST_EMPTY;
		pay = new GPayStandIn();
		main = new GMain(pay);
		main.create();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			main.render();
		}
	}

	public static Group ui() {
		return GStage.layers[GLayer.ui.ordinal()];
	}

	/**
	 * Touches the actor's centre converted to stage coordinates; a 100x40 actor gives local
	 * (50,20). Fire skips stage hit-testing, so actors that are covered or off-screen still get
	 * the touchDown and touchUp pair.
	 */
	public static void tap(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStageX(point.x);
			event.setStageY(point.y);
			actor.fire(event);
		}
	}

	/**
	 * The first image or button under root that shows the atlas region of that name.
	 */
	public static Actor find(Group root, String region) {
		// The search is depth-first and pre-order: each child is matched before its own subtree is
		// searched. A TextureRegionDrawable whose region is not an AtlasRegion throws a
		// ClassCastException here.
		for (Actor actor : root.getChildren()) {
			Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
					: actor instanceof Button ? ((Button) actor).getStyle().up : null;
			if (drawable instanceof TextureRegionDrawable
					&& ((AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name.equals(region)) {
				return actor;
			}
			Actor found = actor instanceof Group ? find((Group) actor, region) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static boolean hasLabel(String text) {
		// Only direct children of the ui layer are checked, not nested groups.
		for (Actor actor : ui().getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}
}
