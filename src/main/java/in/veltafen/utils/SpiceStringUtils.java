/*
 * Pads integers with zeroes to a fixed width.
 */
package in.veltafen.utils;

import java.util.Locale;

public class SpiceStringUtils {

	/** The number with leading zeroes to n digits, e.g. 7 and 4 give "0007". */
	public static String getNStringForInt(int value, int n) {
		// The sign counts toward the width, so -7 and 4 give "-007". Locale.US keeps the digits
		// ASCII.
		return String.format(Locale.US, "%0" + n + "d", value);
	}
}
