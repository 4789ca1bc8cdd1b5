/*
 * Wraps a GUpdateService as a scene2d Action that forwards each delta to it; once the service
 * returns true, the action is finished and its actor drops it.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.core.util.GStage.GUpdateService;

/**
 * 每帧执行回调，直到回调返回 true
 */
public class GSimpleAction extends Action {
	GUpdateService service;

	public GSimpleAction(GUpdateService service) {
		this.service = service;
	}

	@Override
	public boolean act(float delta) {
		return service.update(delta);
	}
}
