/*
 * Awards coins for playing on consecutive days, using a stored last-play date and a stored streak
 * count.
 */
package in.veltafen.dailyCoins;

import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.store.PersistenceData;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.utils.SpiceTimeUtils;

public class DailyCoins {

	/**
	 * Stays 0 unless addCoins runs, so getDailyCoinToday returns 0 on days with no reward.
	 */
	int awardedCoins = 0;
	
	public void setDailyPlayDate() {
		String currentDate = SpiceTimeUtils.getDateDD_MM_YYYY();
		PersistenceData.getInstance().setString(
				PersistanceStoreConstants.LAST_PLAYED_DATE, currentDate);
	}

	public void setDailyCoins() {

		String lastPlayedDate = PersistenceData.getInstance().getString(
				PersistanceStoreConstants.LAST_PLAYED_DATE, "03_02_2015");

		// The stored date is the one setDailyPlayDate writes, so the result depends on whether
		// that call has already run today.
		int dayDifference = SpiceTimeUtils.getDifferenceDays(lastPlayedDate);
		// A gap of 1 adds a reward, 0 changes nothing, and any other gap resets the streak without
		// a reward.
		if (dayDifference == 1) {
			addCoins();
		} else if (dayDifference != 0) {
			PersistenceData.getInstance().setInteger(
					PersistanceStoreConstants.NUMBER_OF_DAYS_Played, 0);

		}

	}

	public int getDailyCoinToday() {
		return awardedCoins;
	}

	private void addCoins() {
		int numberOfDays = PersistenceData.getInstance().getInteger(PersistanceStoreConstants.NUMBER_OF_DAYS_Played,
				0);
		// Defaults to the last entry. Example: with a 5-entry table and a streak of 2, entry 2 is
		// awarded and 3 is stored; at a streak of 5 or more the last entry is paid and the count
		// stays put.
		awardedCoins = AppSettings.DAILY_AWARDED_COIN[AppSettings.DAILY_AWARDED_COIN.length - 1];
		if (numberOfDays < AppSettings.DAILY_AWARDED_COIN.length) {
			awardedCoins = AppSettings.DAILY_AWARDED_COIN[numberOfDays];
			PersistenceData.getInstance().setInteger(PersistanceStoreConstants.NUMBER_OF_DAYS_Played,
					numberOfDays + 1);
		}

		// The coins go to the cloud balance and a "Daily Reward" line is added to the history.
		CloudSynchronizer.getInstance().addInappCoins(awardedCoins);

		AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(), ""
				+ awardedCoins, "Daily Reward", 1);

	}
}
