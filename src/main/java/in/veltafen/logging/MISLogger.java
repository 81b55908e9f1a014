/*
 * Static front for game analytics that forwards settings, screen changes, app launch and game
 * start/end events to SpiceLoggerAgent. Every logging method first checks SpiceLoggerAgent.store
 * and silently drops the event while it is null, so events are only recorded once a store is
 * present. init keeps the platform data in a public static field and passes it, the store and the
 * power names to the agent. The three game-end methods share one agent call and differ only in the
 * Action sent (WIN or LOOSE, REPLAY, QUIT) and in how shopType is passed.
 */
package in.veltafen.logging;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.logger.Action;
import in.veltafen.logger.PlatformDependencies;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logger.StoreInterface;

/**
 * 
 * This is the wrapper class for logging data. All the calls should be done through this class
 * 
 */
public class MISLogger {

	
	public static void logSettings()
	{
		if(SpiceLoggerAgent.store != null)
		{
			CloudSynchronizer settings = CloudSynchronizer.getInstance();
			// Notification and sound flags are read from the CloudSynchronizer singleton at the
			// moment of the call, so the log reflects the current settings.
			SpiceLoggerAgent.logSettings(settings.isNotificationEnabled(), settings.isSoundEnabled());
		}
	}
	
	public static void logScreenChange(String from, String to)
	{
		if(SpiceLoggerAgent.store != null)
		{
			// The agent takes the destination screen first, so the arguments are passed in reverse
			// order to this method's signature.
			SpiceLoggerAgent.logScreenEvent(to, from);
		}
	}
	
	
	public static void appLaunched()
	{
		if(SpiceLoggerAgent.store != null)
		{
			SpiceLoggerAgent.appLaunched();
		}
	}
	
	
	public static void init(PlatformDependencies platformData, StoreInterface store, String... powersNamesArray )
	{
		// The field is assigned before the agent is initialised, so it is readable even if agent
		// setup throws.
		MISLogger.platformData = platformData;
		SpiceLoggerAgent.init(platformData, store, powersNamesArray);
	}
	
	
	public static void logGameStart(String gameMode, String gameModeData, String levelCategory, String levelName, String levelData,
			boolean newLevel, String levelId, String contentInfo, String contentData, String chapterName)
	{
		if(SpiceLoggerAgent.store != null)
		{
			SpiceLoggerAgent.logGameStart(Action.START, gameMode, gameModeData, levelCategory, levelName, levelData, newLevel, levelId, contentInfo, contentData, chapterName);
		}
	}
	
	
	
	public static void logGameEnd(boolean won, String quitReason, String gameMode, String gameModeData, String levelCategory, String levelName, String levelData,
			int time, int score, int powers[],String shopType, String levelId, String chapterName, int movesLeft)
	{
		
		if(SpiceLoggerAgent.store != null)
		{
			// A loss sends LOOSE and replaces shopType with the fixed "LostSecond"; only a win
			// keeps the caller's shopType.
			SpiceLoggerAgent.logGameEnd(won?Action.WIN : Action.LOOSE, quitReason, gameMode, gameModeData, levelCategory, levelName, levelData,
					time, score, powers, (won?shopType : "LostSecond"), levelId, chapterName, movesLeft, true);
		}
	}
	
	
	
	
	
	
	public static void logGameEndWithRetry(String quitReason, String gameMode, String gameModeData, String levelCategory, String levelName, String levelData,
			int time, int score, int powers[],String shopType, String levelId, String chapterName, int movesLeft)
	{
		
		if(SpiceLoggerAgent.store != null)
		{
			// A retry is logged through the same game-end call with REPLAY, passing shopType
			// unchanged.
			SpiceLoggerAgent.logGameEnd(Action.REPLAY, quitReason, gameMode, gameModeData, levelCategory, levelName, levelData,
					time, score, powers, shopType, levelId, chapterName, movesLeft, true);
		}
	}
	
	
	
	public static void logGameQuit(String quitReason, String gameMode, String gameModeData, String levelCategory, String levelName, String levelData,
			int time, int score, int powers[],String shopType, String levelId, String chapterName, int movesLeft)
	{
	
		if(SpiceLoggerAgent.store != null)
		{
			SpiceLoggerAgent.logGameEnd(Action.QUIT, quitReason, gameMode, gameModeData, levelCategory, levelName, levelData,
					time, score, powers, shopType, levelId, chapterName, movesLeft, true);
		}
	}
	
	
	
	
	public static PlatformDependencies platformData;
}
