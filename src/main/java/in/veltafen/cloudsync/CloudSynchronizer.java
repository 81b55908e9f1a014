/*
 * Keeps game progress and settings as string key-value pairs. Each value goes to the games SDK
 * property store when one is present and always to local PersistenceData. One lazily created
 * instance is shared, and initialize must set the static game before push, fetch or the score
 * methods run, since they dereference it. Reads prefer the SDK value and copy it locally, falling
 * back to the local store. Levels, coins, stars and flags are parsed from these strings, while
 * high scores and the win count use the local integer store directly.
 */
package in.veltafen.cloudsync;

import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.utils.SpiceStringUtils;

import java.io.Serializable;

public class CloudSynchronizer implements Serializable {

	private static final long serialVersionUID = 1L;
	private static CloudSynchronizer instance = null;
	public int maxLevels;
	private Integer[] star;
	private static final String INTCHAR_CONSTANT = "INTCHAR_CONSTANT";
	
	private static SpiceGame game;
	
	private CloudSynchronizer() {

	}
	
	public static void initialize(SpiceGame spiceGame){
		game = spiceGame;
	}

	public static CloudSynchronizer getInstance() {
		if (instance == null)
			instance = new CloudSynchronizer();
		return instance;
	}
	
	/**
	 * The suffix gives int values keys of their own, so pushInt("a",1) and push("a",...) do not
	 * overwrite each other; read them back with fetchInt.
	 */
	public void pushInt(String key,int data){
		push(key+INTCHAR_CONSTANT, String.valueOf(data));
	}

	public void push(String key, String data) {
		if (game.getSdkObject() != null) {

			if (game.getSdkObject().getGamesSDK() != null) {
				game.getSdkObject().getGamesSDK().getGamesUtil()
						.setPropertyString(key,data);
			} else if (SpiceLoggerAgent.store != null) {
				SpiceLoggerAgent.logCustomEvent(
						"SetPropertyWithoutSdk", "Key=" + key + "Vaue=" + data);
			}
		}

		PersistenceData.getInstance().setString(key, data);
	}
	
	public int fetchInt(String key){
		// Stays 0 both when nothing is stored and when the stored text is not an integer.
		int data = 0;
		try {
			
			String strData = fetch(key+INTCHAR_CONSTANT);
			if(strData != null){
				data = Integer.valueOf(strData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public String fetch(String key) {
		String data = null;
		if (game.getSdkObject() != null) {
			if (game.getSdkObject().getGamesSDK() != null) {
				data = game.getSdkObject().getGamesSDK().getGamesUtil()
						.getPropertyString(key);
			}
			// Stored only when it differs: a read every frame (the coin and power-up counts) would
			// otherwise flush the store each time.
			if (data != null && !data.equals(PersistenceData.getInstance().getString(key, null))) {
				PersistenceData.getInstance().setString(key, data);
			}
		}
		if (data == null && PersistenceData.getInstance() != null) {
			data = PersistenceData.getInstance().getString(key, null);
		}
		return data;
	}

	public boolean setLevelReached(int level) {
		boolean ret_val = false;

		if (level <= game.getTotalLevels()) {
			String level_str = fetch("MaxLevelReached");
			if (level_str != null) {
				try {
					int maxlevel = Integer.parseInt(level_str);
					// Only a higher level is written, so the stored maximum never drops: with 3
					// stored, level 5 writes and returns true, and level 2 returns false.
					if (level > maxlevel) {
						
						level_str = SpiceStringUtils.getNStringForInt(level, 4);
						push("MaxLevelReached", level_str);
						ret_val = true; // Max Level Incremented. New Highscore
					}
				} catch (NumberFormatException e) {

				}

			} else {
				// The first record is written in plain decimal and returns false, since there was
				// nothing to beat.
				push("MaxLevelReached",
						Integer.toString(level)); // TODO: Leading Zeroes??
			}
		}

		return ret_val;

	}

	public int getLevelReached() {

		String level_str = fetch("MaxLevelReached");
		if (level_str != null) {
			try {
				return Integer.parseInt(level_str);
			} catch (NumberFormatException e) {
				;
			}
		}
		// -1 means no level is recorded or the stored value is not a number.
		return -1;
	}

	public int getInAppCoins() {
		int n_coins = 0;
		String coins_str = fetch(CloudSyncConstats.NO_OF_INAPP_COINS);
		if (coins_str != null) {
			try {
				n_coins = Integer.parseInt(coins_str);
			} catch (NumberFormatException e) {
				n_coins = 0;
			}
		}
		
		return n_coins;
	}

	public void addInappCoins(int coin_add) {
		String coins_str = fetch(CloudSyncConstats.NO_OF_INAPP_COINS);
		int value = 0;
		if (coins_str != null) {
			try {
				value = Integer.parseInt(coins_str);
			} catch (NumberFormatException e) {
				// TODO: Alert. Something not going well.
			}
		}
		value += coin_add;
		// coin_add may be negative, and a total below zero is not stored: with 10 stored, adding
		// -15 leaves 10, while adding -4 stores 6. An unparsable stored count counts as 0.
		if (value >= 0) {

			push(CloudSyncConstats.NO_OF_INAPP_COINS,
					SpiceStringUtils.getNStringForInt(value, 10));
		}
	}

	public void setHighScore(int level, int score) {

		if (score > 0) {
			int cloud_score = PersistenceData.getInstance().getInteger(
					"LevelNumber_" + (level), 0);

			// With the SDK present, its score handler decides which score wins; the result is read
			// back and cached locally.
			if(game.getSdkObject()!=null && game.getSdkObject().getGamesSDK()!=null){

				if(!game.isScoringAscending()){
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScore("LevelNumber_"+ (level), score);
				}else{
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScoreAscending("LevelNumber_"+ (level), score);
				}
				cloud_score = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore("LevelNumber_"+ (level));
				PersistenceData.getInstance().setInteger("LevelNumber_"+ (level), cloud_score);
	
			}else{

				// Without the SDK, descending mode keeps the higher score and ascending mode the
				// lower, with 0 meaning no score yet: in ascending mode, stored 40 and score 30
				// store 30, and stored 0 accepts any positive score.
				if (score > cloud_score && !game.isScoringAscending()) {
					
					PersistenceData.getInstance().setInteger("LevelNumber_" + (level), score);
					
				}else if( (score<cloud_score || cloud_score==0)  && score > 0 && game.isScoringAscending()){
					
					PersistenceData.getInstance().setInteger("LevelNumber_" + (level), score);
				}
			}
		}

	}

	public int getHighScore(int level) {
		
		int cloud_score = 0;
		if(game.getSdkObject()!=null && game.getSdkObject().getGamesSDK()!=null){
			
			cloud_score = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore("LevelNumber_"+ (level));
			// Only a positive SDK score overwrites the local cache; a zero from the SDK is
			// returned as it is, without reading the local value.
			if(cloud_score > 0){
				PersistenceData.getInstance().setInteger("LevelNumber_"+ (level), cloud_score);
			}
		}else{
			cloud_score = PersistenceData.getInstance().getInteger(
					"LevelNumber_" + (level), 0);
		}

		return cloud_score;

	}

	public void setStar(int level, int cstar) {
		if (star == null) {
			// The array is sized once, from maxLevels at first use: maxLevels 10 gives 15 slots,
			// and a negative value gives 200. level indexes it directly, so it must be below that
			// length.
			star = new Integer[(maxLevels < 0) ? 200 : maxLevels + 5];
		}

		String max_star_str = fetch("LevelMaxStar_"
				+ (level));

		if (max_star_str != null) {
			try {
				int max_star = Integer.parseInt(max_star_str);
				// Only a higher star count is pushed and cached; an unparsable stored value
				// changes nothing.
				if (cstar > max_star) {
					push("LevelMaxStar_" + (level),
							Integer.toString(cstar));
					star[level] = cstar; // Cache the maxStar Reached;
				}
			} catch (NumberFormatException e) {
				// TODO: Error, Cloud contains an invalid number.
			}
		} else {
			push("LevelMaxStar_" + (level),
					Integer.toString(cstar));
			star[level] = cstar; // Cache the maxStar Reached;
		}

	}

	public int getStar(int level) {
		if (star == null) {
			star = new Integer[(maxLevels < 0) ? 200 : maxLevels + 5];
		}

		// On a cache miss the stored count is loaded and cached; a missing or unparsable value
		// returns 0 and caches nothing.
		if (star[level] == null) {
			String max_star_str = fetch("LevelMaxStar_" + (level));
			if (max_star_str != null) {
				try {
					star[level] = Integer.parseInt(max_star_str);
					// TODO: Handle No of Stars!
					return star[level];
				} catch (NumberFormatException e) {
					return 0;
				}
			} else
				return 0;
		} else
			return (star[level] == null) ? 0 : star[level];
	}

	public void setNotificationEnabled(boolean value) {

		push("NotifEnabled", Boolean.toString(value));
	}

	public boolean isNotificationEnabled() {
		// Defaults to true, and the first read writes true so the key exists from then on.
		boolean enabled = true;
		String enabled_str = fetch("NotifEnabled");
		if (enabled_str != null) {
			enabled = Boolean.parseBoolean(enabled_str);
		} else
			push("NotifEnabled", Boolean.toString(true));

		return enabled;
	}

	public void setSoundEnabled(boolean value) {

		push("SoundEnabled", Boolean.toString(value));
	}

	public boolean isSoundEnabled() {
		// Follows the same default-and-write rule as isNotificationEnabled.
		boolean enabled = true;
		String enabled_str = fetch("SoundEnabled");
		if (enabled_str != null) {
			enabled = Boolean.parseBoolean(enabled_str);
		} else
			push("SoundEnabled", Boolean.toString(true));

		return enabled;
	}

	public String NotificationEnabled(String key) {
		return fetch(key);
	}

	public void incrementWinCount() {

		// The win count is kept only in local storage and is not pushed to the SDK here.
		int winCount = getWinCount();
		winCount++;
		PersistenceData.getInstance().setInteger(
				"WinCount", winCount);
	}

	public int getWinCount() {
		return PersistenceData.getInstance().getInteger(
				"WinCount", 0);
	}

	public void SetLastDatePlayed(String date) {
		push("LAST_DATE_PLAYED", date);
	}

}
