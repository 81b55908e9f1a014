/*
 * Holds the string keys for values kept on the device: play dates, the daily streak, win and
 * gameplay counts, coupon lists, sharing data, first-install and launch flags, and transaction
 * history.
 */
package in.veltafen.constants;

public class PersistanceStoreConstants {
	
	public static String NO_ADS = "NO_ADS_Local";
	public static String LAST_PLAYED_DATE = "LAST_PLAYED_DATE";
	/**
	 * DailyCoins uses this as the daily streak index: it goes up by one on each consecutive-day
	 * reward and is reset to 0 when a day is skipped.
	 */
	public static String NUMBER_OF_DAYS_Played = "NUMBER_OF_DAYS_Played";
	public static final String GAME_WIN_COUNT = "WinCount";
	/**
	 * The key ends in an underscore, so it serves as a prefix that other text is joined to.
	 */
	public static final String COUPON_GENERATED_FOR_LEVEL = "COUPON_GENERATED_FOR_LEVEL_";
	public static final String COUPONS_GENERATED_LIST = "COUPONS_GENERATED_IDS";
	public static final String COUPONS_REEDEMED_LIST = "COUPONS_REEDEMED_IDS";
	public static final String ShareDate = "ShareDate";
	public static final String FB_STORED_REQUESTS = "FB_STORED_REQUESTS";
	public static final String FIRST_INSTALL = "FirstInstall";
	public static final String NUMBER_OF_GAMEPLAY_INT = "NUMBER_OF_GAMEPLAY_INT";
	public static final String NUMBER_OF_GAMEPLAY = "NUMBER_OF_GAMEPLAY";
	public static final String LAST_PLAYED_LEVEL = "Last_Played_Level";
	public static final String LaunchedApp = "LAUNCHED_APP";
	public static final String TranscationHistory = "TranscationHistory";

}
