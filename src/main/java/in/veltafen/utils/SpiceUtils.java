/*
 * Draws inclusive random integers from one shared Random.
 */
package in.veltafen.utils;

import java.util.Random;

public class SpiceUtils {

	private static final Random random = new Random();

	/** A random number from min to max, both included. */
	public static int getRandomNumberBetweenRange(int min, int max) {
		// max must not be below min, or nextInt gets a bound of zero or less and throws. For min 3
		// and max 5, nextInt(3) gives 0 to 2, so the result is 3 to 5.
		return min + random.nextInt(max - min + 1);
	}
}
