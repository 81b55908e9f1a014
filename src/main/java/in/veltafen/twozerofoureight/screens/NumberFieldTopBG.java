/*
 * Drawn as a separate layer above the tile, it stays invisible unless both setMinus(true) and a
 * non-zero number have been given.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;

/**
 * The minus mark drawn over a tile that stands on a minus cell. An empty minus cell shows its own
 * minus texture through NumberField, so nothing is drawn while the number is 0.
 */
public class NumberFieldTopBG extends Actor {
	private boolean isMinus;
	private int number;

	public void setMinus(boolean isMinus) {
		this.isMinus = isMinus;
	}

	/**
	 * Only whether the number is zero matters to draw, not its value.
	 */
	public void setNumner(int number) {
		this.number = number;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Both conditions are read on every frame, so changing either setter shows on the next
		// draw.
		if (isMinus && number != 0)
			batch.draw(GameScreenAssets.MINUS_BLOCK, getX(), getY(), getWidth(), getHeight());
	}
}
