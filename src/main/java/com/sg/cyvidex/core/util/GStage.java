/*
 * Owns the single scene2d Stage behind a y-down 480-wide camera, with one Group per GLayer added
 * in enum order, so later layers draw on top. It also runs named per-frame update services. render
 * updates the services, drops those that return true, and then acts and draws the stage. init must
 * run before any layer method.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.sg.cyvidex.GMain;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 唯一的舞台：480 x 848，y 向下，每个 GLayer 一个 Group
 */
public class GStage {
	static Stage stage;
	static Group[] layers;
	/**
	 * Keeps services in registration order; registering an existing name replaces that service in
	 * its old position.
	 */
	static final Map<String, GUpdateService> services = new LinkedHashMap<String, GUpdateService>();

	public static void init() {
		OrthographicCamera camera = new OrthographicCamera();
		// true puts y = 0 at the top, matching the flipped atlas regions and fonts.
		camera.setToOrtho(true, 480, GMain.screenHeight);
		stage = new Stage(new StretchViewport(480, GMain.screenHeight, camera));
		layers = new Group[GLayer.values().length];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new Group();
			stage.addActor(layers[i]);
		}
		// All input goes to the stage, so touches only reach actors on the layers.
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * 一帧：更新服务（返回 true 的移除），舞台更新，绘制
	 */
	public static void render(float delta) {
		// Removing through the iterator is allowed, but a service must not register another one
		// during update, or the map changes mid-iteration.
		for (Iterator<GUpdateService> it = services.values().iterator(); it.hasNext();) {
			if (it.next().update(delta)) {
				it.remove();
			}
		}
		stage.act(delta);
		draw();
	}

	public static void draw() {
		// Clears to opaque black; GTransitionSlice also calls draw directly to capture a frame.
		ScreenUtils.clear(0, 0, 0, 1);
		stage.draw();
	}

	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layers[layer.ordinal()].addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layers[layer.ordinal()].removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layers[layer.ordinal()].clearChildren();
	}

	public interface GUpdateService {
		boolean update(float delta);
	}
}
