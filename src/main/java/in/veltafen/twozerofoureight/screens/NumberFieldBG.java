/*
 * Draws one texture stretched over the actor's bounds each frame. setMinus picks which texture,
 * and neither the actor's colour nor parentAlpha is applied.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;

/**
 * The background under one board cell: the block texture, or the minus texture on a minus cell.
 */
public class NumberFieldBG extends Actor {
	private boolean isMinus;

	public void setMinus(boolean isMinus) {
		this.isMinus = isMinus;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(isMinus ? GameScreenAssets.MINUS : GameScreenAssets.blockBG, getX(), getY(), getWidth(), getHeight());
	}
}
