package com.moribitotech.mtx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Stand-in for the MTX UI library's AbstractScreen (served by no registry): a libGDX Screen with
 * its own Stage over the AppSettings world, which takes the input while the screen is shown.
 */
public abstract class AbstractScreen implements Screen {

	private final Stage stage = new Stage(new StretchViewport(AppSettings.SCREEN_W, AppSettings.SCREEN_H));

	public Stage getStage() {
		return stage;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
