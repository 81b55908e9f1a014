package in.veltafen.logger;

import java.net.URL;
import java.net.URLConnection;

/**
 * Static entry point that turns game events into request URLs and hands them to LogWorker.
 */
public class SpiceLoggerAgent implements LoggerConstant {

	static PlatformDependencies platformData;
	static int eventId;
	static int sessionId;
	static String powersAvailable[];
	public static StoreInterface store;
	static String AB_TAG = "DEFAULT";

	static String notifClicked = null;
	static long notifClickTime = 0;
	static long launchTime = 0;

	/**
	 * Remembers the notification and the click time, so launch and game-play logs within the next
	 * hour carry it as the launch reason.
	 */
	public static void internalLogNotifClicked(String notifType) {
		notifClicked = notifType;
		notifClickTime = System.currentTimeMillis();
		LoggingProps props = getNewLoggingProps(platformData, "LOG_NOTIFICATION");
		props.addProperty("NOTIF_TYPE", notifType);
		props.addProperty("NOTIF_ACTION", "CLICKED");
		logEvent(props);

	}

	public static void internalLogNotifSent(String notifType) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_NOTIFICATION");
		props.addProperty("NOTIF_TYPE", notifType);
		props.addProperty("NOTIF_ACTION", "SENT");
		logEvent(props);
	}

	public static void internalLogNotifReceived(String notifType) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_NOTIFICATION");
		props.addProperty("NOTIF_TYPE", notifType);
		props.addProperty("NOTIF_ACTION", "RECEIVED");
		logEvent(props);
	}

	/**
	 * Sets up the platform, the store and the session. Nothing is sent before
	 * this has been called.
	 * 
	 * @param platform
	 * @param store
	 * @param _powersAvailable
	 */

	public static void init(PlatformDependencies platform, StoreInterface store, String... _powersAvailable) {
		initPlatform(platform);
		SpiceLoggerAgent.store = store;
		// Event ids restart at 1 on every init and grow by one for each props object built.
		eventId = 1; // start_with 1
		// Must follow the store assignment above, because the session counter is read from and
		// written to the store.
		initSessionId(platform);
		powersAvailable = _powersAvailable;
		AB_TAG = store.getABTag();
	}

	/**
	 * To be called after init. Logs the launch together with the notification
	 * that caused it, if one was clicked within the last hour.
	 */
	public static void appLaunched() {
		launchTime = System.currentTimeMillis();
		logCustomEvent("LAUNCHED", getlaunchReason());
	}

	public static void appExit() {
		// Seconds since appLaunched. If appLaunched was never called, launchTime is 0, the
		// difference is far over an hour, and nothing is logged.
		long diffTime = (System.currentTimeMillis() - launchTime) / 1000;
		if (diffTime > 0 && diffTime < 3600) // only sessions shorter than one
												// hour are logged, with their
												// duration in seconds
			logCustomEvent("GAME_EXIT", diffTime + "");
	}

	private static void initPlatform(PlatformDependencies platform) {
		platformData = platform;
	}

	/**
	 * Logs the start of the game play,like go button pressed or retry button
	 * pressed.
	 */
	public static void logGameStart(Action gameAction, String mode, String modeData, String category, String level,
			String levelData, boolean sound, String language, String content, String contentMeta,
			String puzzleIdentifier) {
		// Without a store, meaning init has not run, game starts are dropped.
		if (store != null)
			logGamePlay(gameAction, null, mode, category, level, 0, 0, sound, null, levelData, modeData, content,
					contentMeta, puzzleIdentifier, 0);
	}

	/**
	 * Logs the end of the game play,like home button pressed or back pressed or
	 * go button clicked.
	 * 
	 * @param gameAction
	 * @param reason
	 * @param category
	 * @param level
	 * @param duration
	 * @param score
	 */
	public static void logGameEnd(Action gameAction, String reason, String mode, String modeData, String category,
			String level, String levelData, int duration, int score, int[] powers, String content, String contentMeta,
			String puzzleIdentifier, int moves, boolean isSound) {
		if (store != null)
			logGamePlay(gameAction, reason, mode, category, level, duration, score, isSound, powers, levelData,
					modeData, content, contentMeta, puzzleIdentifier, moves);
	}

	/**
	 * Logs the start of a challenge. The challenge id is sent as the level.
	 * 
	 * @param challengeAction
	 * @param challenge_id
	 * @param category
	 */
	public static void logChallengeStart(Action challengeAction, String challenge_id, String category, boolean sound,
			String language, String content, String contentMeta, String puzzleIdentifier) {
		if (store != null)
			logGamePlay(challengeAction, null, "CHALLENGE", category, challenge_id, 0, 0, sound, null, null, null,
					content, contentMeta, puzzleIdentifier, 0);
	}

	/**
	 * Log the end of the challenge. numberOfWordsPlayed is sent as level data
	 * 
	 * @param challengeAction
	 * @param reason
	 * @param challenge_id
	 * @param category
	 * @param numberOfWordsPlayed
	 * @param challengeDuration
	 * @param score
	 */
	public static void logChallengeEnd(Action challengeAction, String reason, String challenge_id, String category,
			String numberOfWordsPlayed, int challengeDuration, int score, int[] powers, String content,
			String contentMeta, String puzzleIdentifier, int moves, boolean isSoundOn) {
		if (store != null)
			logGamePlay(challengeAction, reason, "CHALLENGE", category, challenge_id, challengeDuration, score,
					isSoundOn, powers, numberOfWordsPlayed, null, content, contentMeta, puzzleIdentifier, moves);
	}

	/**
	 * Logs the any game play action of the game.It uses lots of fields and most
	 * of them are Optional.So check in query if empty or Null then ignore it.
	 * 
	 * @param gameAction
	 * @param reason
	 * @param mode
	 * @param level
	 * @param category
	 * @param duration
	 * @param score
	 */
	private static void logGamePlay(Action gameAction, String reason, String mode, String category, String level,
			int duration, int score, boolean sound, int[] powers, String levelData, String modeData, String content,
			String contentMeta, String puzzleIdentifier, int moves) {
		if (store != null) {
			LoggingProps props = getNewLoggingProps(platformData, "LOG_GAME_PLAY");
			// gameAction must not be null. Optional fields that are null are passed on as they
			// are.
			props.addProperty("ACTION", gameAction.toString());
			props.addProperty("REASON", reason);
			props.addProperty("MODE", mode);
			props.addProperty("MODE_DATA", modeData);
			props.addProperty("CATEGORY", category);
			props.addProperty("LEVEL", level);
			props.addProperty("LEVEL_DATA", levelData);
			props.addProperty("DURATION", duration);
			props.addProperty("SCORE", score);

			addPowers(powers, props);

			props.addProperty("SOUND", sound ? "ON" : "OFF");
			props.addProperty("LANG", platformData.getLanguage());
			props.addProperty("LAUNCH_REASON", getlaunchReason());// Only if
																	// notif in
																	// the last
																	// 1 hour
			props.addProperty("CONTENT", content);
			props.addProperty("CONTENT_META", contentMeta);
			props.addProperty("PUZZLE_IDENTIFIER", puzzleIdentifier);
			props.addProperty("MOVES", moves);
			logEvent(props);
		}

	}

	private static String getlaunchReason() {
		String reason = "";
		if (notifClicked == null)
			reason = "";
		else {
			long cur = System.currentTimeMillis();
			// A click older than 3600 * 1000 ms (one hour) is forgotten, so later calls also
			// return "" until another click.
			if ((cur - notifClickTime) > (3600 * 1000)) {
				notifClicked = null;
				reason = "";
			} else
				reason = notifClicked;
		}
		return reason;
	}

	private static void addPowers(int[] powers, LoggingProps props) {
		// Null or empty powers send both fields as null.
		if (powers == null || powers.length == 0) {
			props.addProperty("POWERS", null);
			props.addProperty("POWERS_COUNT", null);
		} else {
			String allKeys = "";
			String allValues = "";

			// Keys come from powersAvailable and counts from powers at the same index, so powers
			// must be at least as long as powersAvailable. Example: powersAvailable
			// {"HINT","SKIP"} with powers {3,0} gives POWERS "HINT,SKIP" and POWERS_COUNT "3,0".
			for (int index = 0; index < powersAvailable.length; index++) {
				if (index != 0) {
					allKeys = allKeys + ",";
					allValues = allValues + ",";
				}
				allKeys = allKeys + powersAvailable[index];
				allValues = allValues + powers[index];
			}
			props.addProperty("POWERS", allKeys);
			props.addProperty("POWERS_COUNT", allValues);
		}
	}

	public static void logSettings(boolean notificationStatus) {
		// The shorter overloads report the settings they do not take as OFF.
		logSettings(notificationStatus, false, false);
	}

	public static void logSettings(boolean notificationStatus, boolean bgMusicStatus) {
		logSettings(notificationStatus, bgMusicStatus, false);
	}

	/**
	 * Logs the notification, background music and push settings as ON or OFF.
	 * 
	 * @param notificationStatus
	 * @param bgMusicStatus
	 * @param pushSettingStatus
	 */
	public static void logSettings(boolean notificationStatus, boolean bgMusicStatus, boolean pushSettingStatus) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_SETTINGS");
		String nStatus = "OFF";
		if (notificationStatus)
			nStatus = "ON";

		String bgmStatus = "OFF";
		if (bgMusicStatus)
			bgmStatus = "ON";

		String pStatus = "OFF";
		if (pushSettingStatus)
			pStatus = "ON";

		props.addProperty("SETTING_NOTIF", nStatus);
		props.addProperty("SETTING_BGMUSIC", bgmStatus);
		props.addProperty("SETTING_PUSH", pStatus);
		logEvent(props);

	}

	/**
	 * Logs the screen switching event
	 * 
	 * @param currentScreen
	 * @param lastScreen
	 */
	public static void logScreenEvent(String currentScreen, String lastScreen) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_SCREEN");
		props.addProperty("SCREEN_NAME", currentScreen);
		props.addProperty("SCREEN_DATA", lastScreen);
		logEvent(props);
	}

	/**
	 * Logs any custom event like rate&share clicked,groupShare&share
	 * clicked,LoveMe clicked,pause.
	 * 
	 * @param eventName
	 * @param eventData
	 */
	public static void logCustomEvent(String eventName, String eventData) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_EVENT");
		props.addProperty("EVENT_NAME", eventName);
		props.addProperty("EVENT_DATA", eventData);
		logEvent(props);
	}

	/**
	 * logs achivements.. Name and details
	 * 
	 * @param achievementName
	 * @param achievementData
	 */
	public static void logAchivement(String achievementName, String achievementData) {
		LoggingProps props = getNewLoggingProps(platformData, "LOG_ACHIEVEMENT");
		props.addProperty("ACH_NAME", achievementName);
		props.addProperty("ACH_DATA", achievementData);
		logEvent(props);
	}

	private static LoggingProps getNewLoggingProps(PlatformDependencies platform, String logName) {
		// platform must already be set by init, since it is dereferenced here. Every call uses up
		// one event id, even if the event is later dropped.
		LoggingProps props = new LoggingProps(platform, logName, platform.getServerUrl(), eventId, sessionId, AB_TAG);
		eventId++;
		return props;
	}

	/**
	 * All logging events flow from here. The props are turned into a request
	 * URL and queued on the log worker.
	 * 
	 * @param props
	 *            Ensure that all properties are added and ready
	 */
	private static void logEvent(LoggingProps props) {
		if (store != null) {
			// Without a store the event is dropped, although its event id has already been used.
			LogWorker.log(props.toString());
		}
	}

	private static void initSessionId(PlatformDependencies platform) {
		// The session counter is kept per app version. The first session of a version is 1, and
		// each init stores the next value for the following launch.
		sessionId = store.getInteger("SESSION_" + platform.appVersion(), 1);
		store.setInteger("SESSION_" + platform.appVersion(), sessionId + 1);
	}

	private static void callToNetwork(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL serverUrl = new URL(url);

					// Open the connection and request the response stream
					URLConnection connection = serverUrl.openConnection();
					connection.getInputStream();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}
}
