/*
 * Keeps the player's power-up counts in four static fields shared by every caller, so all
 * instances see the same values. The static setters load the counts without syncing them.
 * getPowerUpCount maps a type to its counter, and decreasePowerUps decrements one counter and then
 * pushes all four counts to CloudSynchronizer.
 */
package in.veltafen.twozerofoureight.powerUps;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.twozerofoureight.model.Constants;

public class PowerUpReader {

	static int numberOfUndos;
	static int NumberOfRemove_Block;
	static int NumberOfIncrease_Bomb_Timer;
	static int NumberOfCageBreak;

	public static void setNumberOfUndo(int number) {
		numberOfUndos = number;
	}

	public static void setNumberOfRemove_Block(int number) {
		NumberOfRemove_Block = number;
	}

	public static void setNumberOfIncrease_Bomb_Timer(int number) {
		NumberOfIncrease_Bomb_Timer = number;
	}

	public static void setNumberOfCageBreaks(int number) {
		NumberOfCageBreak = number;
	}

	/**
	 * Returns 0 for any type without a counter, and otherwise the current static value.
	 */
	public int getPowerUpCount(Constants.PowerUpType powerUpType) {
		int count = 0;
		switch (powerUpType) {
		case Increase_Bomb_Timer:
			count = NumberOfIncrease_Bomb_Timer;
			break;

		case Cage_Break:
			count = NumberOfCageBreak;
			break;

		case Remove_Block:
			count = NumberOfRemove_Block;
			break;

		case UNDO:
			count = numberOfUndos;
			break;
		default:
			count = 0;
		}
		return count;
	}

	/**
	 * Types without a counter change nothing but still trigger a full sync of all four values.
	 */
	public static void decreasePowerUps(Constants.PowerUpType powerUpType) {

		switch (powerUpType) {
		case Increase_Bomb_Timer:
			NumberOfIncrease_Bomb_Timer--;
			break;

		case Cage_Break:
			NumberOfCageBreak--;
			break;

		case Remove_Block:
			NumberOfRemove_Block--;
			break;

		case UNDO:
			numberOfUndos--;
			break;

		default:
			break;
		}

		synchPowerUps();
	}

	/**
	 * Sends every count as a decimal string under a fixed key, for example undo count 3 becomes
	 * "powerupUndo" -> "3".
	 */
	static void synchPowerUps() {
		CloudSynchronizer.getInstance().push(
				"powerupRemoveBlock", ""
						+ NumberOfRemove_Block);
		CloudSynchronizer.getInstance().push(
				"powerupUndo", "" + numberOfUndos);
		CloudSynchronizer.getInstance().push(
				"powerupBombReset", ""
						+ NumberOfIncrease_Bomb_Timer);
		CloudSynchronizer.getInstance().push(
				"powerupCageBreak", ""
						+ NumberOfCageBreak);
	}

}
