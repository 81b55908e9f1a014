/*
 * Application subclass that hands the base app a private store, reads the Facebook id and Parse
 * keys from string resources, and starts the logger with a store built the same way.
 */
package in.veltafen.game2048.blockpuzzle;

import android.content.Context;

import in.veltafen.game2048.poweroftwo.R;
import in.veltafen.games.impl.GamesUtilApp;
import in.veltafen.logging.MISLogger;
import in.veltafen.spice.game.mis.AndroidPlatformDependency;
import in.veltafen.spice.game.mis.PermanentStore;

/**
 * The game's Application: sets up Parse, the store and the usage logger before any activity runs.
 */
public class SocialSdkAndroidApp extends GamesUtilApp {
	/**
	 * Set once in onCreate and null until then.
	 */
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		// Kept before the base setup runs, so getContext already answers during that setup.
		context = getApplicationContext();
		onCreate(store());
	}

	private PermanentStore store() {
		// Uses a preferences file named after the package and private to the app; initializeLogger
		// calls this again rather than keeping the store in a field.
		return PermanentStore.getInstance(getSharedPreferences(getPackageName(), MODE_PRIVATE), this);
	}

	@Override
	public String getFbAppId() {
		return getString(R.string.facebook_app_id);
	}

	@Override
	public void initializeLogger() {
		MISLogger.init(new AndroidPlatformDependency(), store());
	}

	@Override
	public String getParseClientKey() {
		return getString(R.string.parse_client_key);
	}

	@Override
	public String getParseAppId() {
		return getString(R.string.parse_app_id);
	}
}
