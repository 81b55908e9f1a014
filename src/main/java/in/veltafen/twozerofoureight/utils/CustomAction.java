/*
 * Copies a tile's number, ice flag and gem flag when it is built. When run as a scene2d action, it
 * writes that copy into one cell of the grid array it holds a reference to, then logs the new
 * number.
 */
package in.veltafen.twozerofoureight.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

import in.veltafen.twozerofoureight.model.NumberFieldObject;

public class CustomAction extends Action {

	int row, col;
	NumberFieldObject nf;
	int value;
	boolean isIce, isGems;
	NumberFieldObject fields[][];

	public CustomAction(int row, int col, NumberFieldObject nf,
			NumberFieldObject fields[][]) {
		this.row = row;
		this.col = col;
		this.nf = nf;
		value = nf.getNumber();
		this.isIce = nf.isIce();
		this.isGems = nf.isGems();
		this.fields = fields;
	}

	@Override
	public boolean act(float delta) {
		fields[row][col].setNumber(value);
		fields[row][col].setIce(isIce);
		fields[row][col].setGems(isGems);
		Gdx.app.log("CustomAnimation", "Animation"
				+ fields[row][col].getNumber());
		// Returning true marks the action as finished, so the write happens once rather than on
		// every frame.
		return true;
	}

}
