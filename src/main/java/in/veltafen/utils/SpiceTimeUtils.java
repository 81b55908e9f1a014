/*
 * Every date is made from the device clock in its own time zone with a new SimpleDateFormat per
 * call, and getDifferenceDays compares a stored dd_MM_yyyy string against today in the same form.
 */
package in.veltafen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Today's date in the forms the game stores: dd_MM_yyyy for the daily reward's last play date,
 * yyyyMMdd and dd-MM-yyyy for transaction history entries and share dates.
 */
public class SpiceTimeUtils {

	private static final String DD_MM_YYYY = "dd_MM_yyyy";

	public static String getDateDD_MM_YYYY() {
		return today(DD_MM_YYYY);
	}

	public static String getDateDD_MM_YYYY2() {
		return today("dd-MM-yyyy");
	}

	public static String getDateYYYYMMDD() {
		return today("yyyyMMdd");
	}

	/**
	 * Calendar days from a dd_MM_yyyy date to today: 0 for today, 1 for yesterday. A date that does
	 * not parse gives -1.
	 */
	public static int getDifferenceDays(String date) {
		// Both dates are read as UTC midnights, so a daylight saving change cannot shift the count.
		SimpleDateFormat format = new SimpleDateFormat(DD_MM_YYYY, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Today's local date string is parsed as well, so both sides are midnights on the same
			// clock. A date one day ahead gives -1, the same as an unparsable one. Parsing is
			// lenient, so an out-of-range day such as 32 rolls into the next month instead of
			// failing.
			long days = (format.parse(getDateDD_MM_YYYY()).getTime() - format.parse(date).getTime()) / 86400000L;
			return (int) days;
		} catch (ParseException e) {
			return -1;
		}
	}

	private static String today(String pattern) {
		// The device's default time zone decides which day counts as today.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}
