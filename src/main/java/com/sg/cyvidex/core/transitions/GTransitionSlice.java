/*
 * Slice transition built from a frame-buffer capture. init draws the stage once and copies the
 * back buffer into a texture, so it must be called before the screen changes. GMain.setScreen then
 * puts the actor on the top layer. Each frame it draws vertical strips of that picture pushed
 * apart by the interpolated elapsed time, and once duration is reached it removes itself and frees
 * the texture.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GStage;

/**
 * 切片转场：旧场景最后的画面切成竖条，交替向上、向下滑出，露出新场景
 */
public class GTransitionSlice extends Actor {
	Texture picture;
	float duration;
	float time;
	int slices;
	int sliceWidth;
	Interpolation interpolation;

	/**
	 * 在切换前调用，截下旧场景的画面
	 */
	public static GTransitionSlice init(float duration, int slices, int sliceWidth, Interpolation interpolation) {
		GTransitionSlice slice = new GTransitionSlice();
		slice.duration = duration;
		slice.slices = slices;
		slice.sliceWidth = sliceWidth;
		slice.interpolation = interpolation;
		// Drawing first makes the back buffer hold the old screen's current frame rather than
		// stale contents.
		GStage.draw();
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
		slice.picture = new Texture(pixmap);
		pixmap.dispose();
		return slice;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		// After remove the stage no longer draws this actor, so the disposed texture is not used
		// again.
		if (time >= duration) {
			remove();
			picture.dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, 1);
		// The offset runs from interpolation(0) to interpolation(1) times the screen height;
		// linear at half the duration moves each strip 424.
		float move = interpolation.apply(time / duration) * GMain.screenHeight;
		// Back-buffer pixels per world unit: a 960-wide buffer gives 2, so a 60-unit strip reads
		// 120 source pixels.
		float scale = picture.getWidth() / 480f;
		// Even strips move to negative y and odd strips to positive y, in opposite directions.
		for (int i = 0; i < slices; i++) {
			// 帧缓冲的第一行是画面底部，y 向下的镜头里正好不用翻转
			batch.draw(picture, i * sliceWidth, i % 2 == 0 ? -move : move, sliceWidth, GMain.screenHeight,
					(int) (i * sliceWidth * scale), 0, (int) (sliceWidth * scale), picture.getHeight(), false, false);
		}
	}
}
