/*
 * Holds the string keys for game state kept in cloud sync: ad removal, last play date, per-level
 * stars and level numbers, notification and sound settings, coin balance and purchased items.
 */
package in.veltafen.constants;

public class CloudSyncConstats {
	
	/**
	 * Its text differs from the local-store NO_ADS key ("NO_ADS_Local"), so the cloud flag and the
	 * local flag are kept under separate keys.
	 */
	public static String NO_ADS = "NO_ADS";
	public static final String LastDatePlayed = "LAST_DATE_PLAYED";
	public static final String STAR_PREFIX = "LevelMaxStar_";
	public static final String LEVEL_NUMBER_PREFIX = "LevelNumber_";
	public static final String NOTIFICATION_ENABLED = "NotifEnabled";
	public static final String MAX_LEVELS_REACHED = "MaxLevelReached";
	public static final String SOUND_ENABLED = "SoundEnabled";
	public static final String NOTIFICATION_PERCENTAGE = "NOTIFICATION_PERCENTAGE";
	public static String NO_OF_INAPP_COINS = "CoinBalance";
	public static String In_App_Objects_Prefix = "INAPP_ITEM_";
	public static String In_App_Skip_Level = "skipLevel";

}
