/*
 * Base Application for the games SDK. It must be started through onCreate(StoreInterface), which
 * records the app version and store, publishes itself as the static instance, takes a snapshot of
 * connectivity, sets up Parse with a local datastore and Facebook utils, and picks a user id.
 * Other classes reach it through getApp() and run background work through runInBgWithLock.
 * Key-value properties, including the A/B props keyed by app version, go through the supplied
 * store. Subclasses supply the Parse ids and the logger setup.
 */
package in.veltafen.games.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;

import com.parse.Parse;
import com.parse.ParseFacebookUtils;

import in.veltafen.logger.StoreInterface;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class GamesUtilApp extends Application {
	private static GamesUtilApp inst = null;
	/**
	 * Every runInBgWithLock task holds this shared monitor, so such tasks never overlap.
	 */
	protected static Object SocialSDKActivityLock = new Object();

	private boolean networkConnectedWhileLaunch = false;
	private StoreInterface store;
	String deviceId;
	private String userId;
	
	private String appVersion;

	protected static GamesUtilApp getApp() {
		return inst;
	}

	protected static void runInBgWithLock(final Runnable task) {
		// Each call starts its own thread, and tasks run one at a time in whatever order they get
		// the lock.
		new Thread() {
			public void run() {
				synchronized (SocialSDKActivityLock) {
					task.run();
				}
			}
		}.start();
	}

	@Override
	public void onCreate() {
		// Always throws, so the store-less entry point can't be used; onCreate(StoreInterface)
		// calls super.onCreate() itself.
		throw new RuntimeException(
				"Method not allowed: Please use onCreate(StoreInterface, abtest) insetad.");
	}

	public void onCreate(StoreInterface in_store) {
		super.onCreate();

		appVersion = getAppVersion(this);
		store = in_store;
		// Set before the rest of startup, so getApp() returns this instance for later steps such
		// as initializeLogger.
		inst = this;

		setNetworkState();
		getFbAppId();
		String parseAppId = getParseAppId();
		String parseClientKey = getParseClientKey();
		Parse.initialize(new Parse.Configuration.Builder(this).applicationId(parseAppId).clientKey(parseClientKey).enableLocalDataStore().server("http://parseserver.example:1337/2048_block_puzzle/").build());
		ParseFacebookUtils.initialize(this);

		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		ArrayList<String> emailIds = new ArrayList<String>();
		try {
			String emailPattern = Patterns.EMAIL_ADDRESS
					.pattern();
			Account[] accounts = AccountManager.get(
					getApplicationContext()).getAccountsByType("com.google");
			for (Account account : accounts) {
				if (Pattern.matches(emailPattern, account.name)) {
					String possibleEmail = account.name;
					emailIds.add(possibleEmail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first Google account name that matches the email pattern becomes the user id. If
		// there is none, or the account lookup throws, the ANDROID_ID is used.
		userId = (emailIds.size() > 0) ? emailIds.get(0) : deviceId;
		Log.d("SocialSdk", userId + "   " + deviceId);

		initializeLogger();
	}

	protected String getAndroidId() {
		return deviceId;
	}

	protected String getUniqueUserId() {
		return userId;
	}

	public boolean isNetworkAvailable() {
		// Reflects connectivity only at launch time; nothing here refreshes it later.
		return networkConnectedWhileLaunch;
	}

	protected void setStringProperty(String key, String val) {
		store.setString(key, val);
	}

	protected String getStringProperty(String key) {
		return store.getString(key);
	}

	protected void setIntProperty(String key, int val) {
		store.setInteger(key, val);
	}

	protected int getIntProperty(String key, int def) {
		return store.getInteger(key, def);
	}

	private void setNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		networkConnectedWhileLaunch = (activeNetwork != null && activeNetwork
				.isConnected()) ? true : false;
	}

	private String getAppVersion(Context context) {
		String version = "1.0";
		try {
			PackageManager pkjMngr = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo pInfo = pkjMngr.getPackageInfo(packageName, 0);
			version = pInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	public String getAbTag() {
		return store.getABTag();
	}

	public void setAbTag(String abTag) {
		// Keys carry the app version as a prefix, so a new app version starts with no stored tag
		// or props. getAbTag doesn't read this key; it asks the store's getABTag.
		setStringProperty(appVersion + "_AB_TAG", abTag);
	}

	public String getAbProps() {
		String abProp = getStringProperty(appVersion + "_AB_PROPS");
		// Missing props default to an empty JSON object string.
		abProp = (abProp == null) ? "{}" : abProp;
		return abProp;
	}

	public void setAbProps(String abProperties) {
		setStringProperty(appVersion + "_AB_PROPS", abProperties);
	}

	public abstract String getFbAppId();

	public abstract void initializeLogger();

	public abstract String getParseClientKey();

	public abstract String getParseAppId();

}
