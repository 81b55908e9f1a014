/*
 * Applies power-up effects to the board through GameController and keeps an undo snapshot.
 * saveUndoMove stores a copy of the grid and getLastSavedData returns it. performPowerUps handles
 * single-cell power-ups, and the two swap methods share one pending-selection state that takes two
 * taps.
 */
package in.veltafen.twozerofoureight.powerUps;

import com.badlogic.gdx.math.Vector2;

import in.veltafen.twozerofoureight.model.Constants;
import in.veltafen.twozerofoureight.model.GameController;
import in.veltafen.twozerofoureight.model.NumberFieldObject;
import in.veltafen.twozerofoureight.utils.PrintLOG;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class PowerUps {
	GameController controller;
	/**
	 * Holds at most one snapshot, because saveUndoMove removes the existing entry before adding a
	 * new one.
	 */
	ArrayList<NumberFieldObject[][]> undoList = new ArrayList<NumberFieldObject[][]>();
	Vector2 firstSelectedVector;
	boolean isFirstNumberFieldSelected;

	public PowerUps(GameController controller) {
		PrintLOG.log("constructor called\n\n");
		this.controller = controller;
	}

	/**
	 * Requires a non-null grid with at least one row, and no row may be longer than the first;
	 * each cell is copied through NumberFieldObject's copy constructor into a fresh array.
	 */
	public void saveUndoMove(NumberFieldObject[][] arr) {
		NumberFieldObject[][] tempArray = (NumberFieldObject[][]) Array
				.newInstance(NumberFieldObject.class, arr.length, arr[0].length);
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[i].length; j++) {
				tempArray[i][j] = new NumberFieldObject(arr[i][j]);
			}
		}
		if (undoList.size() > 0)
			undoList.remove(0);
		undoList.add(tempArray);
	}

	/**
	 * Returns null when nothing has been saved; otherwise it returns the single stored snapshot
	 * itself, not a copy.
	 */
	public NumberFieldObject[][] getLastSavedData() {
		if (undoList.size() == 0)
			return null;
		else {
			PrintLOG.log("undoListSize" + undoList.size());
			return undoList.get(0);
		}
	}

	/**
	 * Returns true only when a change was applied, and in every such branch it calls
	 * saveCurrentMove before changing the board. A bomb-timer tap on a non-bomb cell or a
	 * cage-break tap on a non-cage cell returns false. Any other type returns false if the cell
	 * holds a special piece, and succeeds only for Remove_Block on a cell whose number is above 0.
	 */
	public boolean performPowerUps(int row, int col) {
		NumberFieldObject tempObj = controller.getObjectAt(row, col); // get the
																		// object
																		// at
																		// the
																		// selected
																		// row
																		// and
																		// column
		if (controller.powerUpType.ordinal() == Constants.PowerUpType.Increase_Bomb_Timer
				.ordinal()) { // if the selected power up is Increase_Bomb_Timer
			if (tempObj.isBomb()) { // if the selected Block is bomb then
									// reset its timer
				controller.saveCurrentMove();
				tempObj.resetBombTimer();
				return true;
			}
		} else if (controller.powerUpType.ordinal() == Constants.PowerUpType.Cage_Break
				.ordinal()) { // if the selected power up is Cage break then
			if (tempObj.isCage()) { // if the selected Block is Cage then break
									// it
				controller.saveCurrentMove();
				controller.changeFromCageToBlock(row, col);
				return true;
			}
		} else {
			if (controller.SpecialPiecesCheck(row, col)) { // if any special
															// piece there then
															// return false
				return false;
			} else { // else perform the power up
				if (controller.powerUpType.ordinal() == Constants.PowerUpType.Remove_Block
						.ordinal() && tempObj.getNumber() > 0) {
					controller.saveCurrentMove();
					controller.changeToBlockType(row, col);
					return true;
				} else
					return false;
			}
		}
		return false;
	}

	/**
	 * Works in two taps: the first stores the cell and returns false, the second swaps it with the
	 * new cell, clears the flag and returns true. The pending flag and cell are shared with
	 * performPowerUpSwappingNumbers, so a first tap made through one method is completed by the
	 * second tap through either.
	 */
	public boolean performPowerUpSwappingBlocks(Vector2 vector) {
		if (isFirstNumberFieldSelected) {
			controller.swapValues((int) firstSelectedVector.x,
					(int) firstSelectedVector.y, (int) vector.x,
					(int) vector.y);
			isFirstNumberFieldSelected = false;
			return true;
		} else {
			firstSelectedVector = vector;
			isFirstNumberFieldSelected = true;
		}
		return false;
	}

	/**
	 * Uses the same two-tap flow as performPowerUpSwappingBlocks but calls swapTwoNumbers; the
	 * Vector2 coordinates are truncated to int before use.
	 */
	public boolean performPowerUpSwappingNumbers(Vector2 vector) {
		if (isFirstNumberFieldSelected) {
			controller.swapTwoNumbers((int) firstSelectedVector.x,
					(int) firstSelectedVector.y, (int) vector.x,
					(int) vector.y);
			isFirstNumberFieldSelected = false;
			return true;
		} else {
			firstSelectedVector = vector;
			isFirstNumberFieldSelected = true;
		}
		return false;
	}
}
