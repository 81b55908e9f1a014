/*
 * Every test runs DailyCoins against the headless store built once for the class and emptied
 * before each test. award writes a last played date, runs setDailyCoins and returns that day's
 * reward, so a chain of award calls with yesterday's date acts like play on consecutive days.
 * Coins are read back through CloudSynchronizer, and the history through the transaction string.
 */
package in.veltafen.dailyCoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.GdxThread;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.store.PersistenceData;
import in.veltafen.utils.SpiceTimeUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** DailyCoins' rules on the real store (libGDX Preferences in a file), with no games service. */
public class DailyCoinsTest {

	private static Preferences preferences;

	@BeforeClass
	public static void setUpStore() throws Exception {
		preferences = GdxThread.headless();
	}

	@Before
	public void clearStore() {
		// Clearing removes the streak, the coins and the history left by earlier tests.
		preferences.clear();
	}

	private static String daysAgo(int days) {
		// LocalDate.now uses the default time zone, as SpiceTimeUtils does for today.
		return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd_MM_yyyy"));
	}

	private static int award(String lastPlayed) {
		PersistenceData.getInstance().setString(PersistanceStoreConstants.LAST_PLAYED_DATE, lastPlayed);
		DailyCoins dailyCoins = new DailyCoins();
		dailyCoins.setDailyCoins();
		return dailyCoins.getDailyCoinToday();
	}

	private static String history() {
		return PersistenceData.getInstance().getString(PersistanceStoreConstants.TranscationHistory, "NOVALUE");
	}

	@Test
	public void eachNextDayPaysTheNextRewardIntoCoinsAndHistoryThenTheLastRepeats() {
		int[] table = AppSettings.DAILY_AWARDED_COIN;
		int total = 0;
		// The run goes two days past the table's end. With 3 entries, days 0 to 4 pay entries 0,
		// 1, 2, 2 and 2.
		for (int day = 0; day < table.length + 2; day++) {
			int expected = table[Math.min(day, table.length - 1)];
			assertEquals(expected, award(daysAgo(1)));
			total += expected;
			assertEquals(total, CloudSynchronizer.getInstance().getInAppCoins());
			// The newest record comes first, so startsWith checks this day's entry.
			assertTrue(history().startsWith(SpiceTimeUtils.getDateYYYYMMDD() + "___" + expected + "___Daily Reward___1"));
		}
		// One history record per paid day, joined by the "-----" separator.
		assertEquals(table.length + 2, history().split("-----").length);
	}

	@Test
	public void sameDayPaysNothing() {
		// setDailyPlayDate stores today's date, and award then replays that same value.
		new DailyCoins().setDailyPlayDate();
		assertEquals(0, award(PersistenceData.getInstance().getString(PersistanceStoreConstants.LAST_PLAYED_DATE, null)));
		assertEquals(0, CloudSynchronizer.getInstance().getInAppCoins());
		assertEquals("NOVALUE", history());
	}

	@Test
	public void aGapRestartsTheStreak() {
		award(daysAgo(1));
		award(daysAgo(1));
		// A last play two days back pays 0 and resets the day counter.
		assertEquals(0, award(daysAgo(2)));
		assertEquals(0, PersistenceData.getInstance().getInteger(PersistanceStoreConstants.NUMBER_OF_DAYS_Played, -1));
		// After the reset, the next day pays the first entry again.
		assertEquals(AppSettings.DAILY_AWARDED_COIN[0], award(daysAgo(1)));
	}
}
