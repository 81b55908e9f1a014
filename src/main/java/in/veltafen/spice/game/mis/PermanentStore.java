/*
 * Stores integers, booleans and strings in one SharedPreferences object through a single shared
 * instance. It also gives an A/B tag whose key is built from the app version, which is read once
 * at construction. Each setter commits synchronously, so the value has been written by the time it
 * returns. Only the arguments of the first getInstance call are used, and later calls get the same
 * object whatever they pass.
 */
package in.veltafen.spice.game.mis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import in.veltafen.logger.StoreInterface;

/**
 * This class is singleton and we will use it to get and write integer, string
 * and boolean in android's shared preference.
 * 
 */
public class PermanentStore implements StoreInterface {

	/**
	 * Set on the first getInstance call and returned unchanged from then on.
	 */
	private static PermanentStore instance = null;
	private SharedPreferences pref;
	private String appVersion;
	private PermanentStore(SharedPreferences pref, Context appContext) {
		this.pref = pref;
		// The version is read only here, so every getABTag key uses the version seen at
		// construction.
		appVersion=getAppVersion(appContext);
	}
	
	public static PermanentStore getInstance(SharedPreferences pref, Context appContext) {
		if(instance==null) {
			instance = new PermanentStore( pref,appContext);
		} 
		return instance;
	}
	@Override
	public void setInteger(String key, int val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, val);
		editor.commit();
	}

	@Override
	public int getInteger(String key, int defVal) {
		return pref.getInt(key, defVal);
	}
	
	@Override
	public void setBoolean(String key, boolean val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, val);
		editor.commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defVal) {
		return pref.getBoolean(key, defVal);
	}
	
	@Override
	public void setString(String key, String val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, val);
		editor.commit();
	}

	@Override
	public String getString(String key) {
		// Returns null when the key is absent, which getABTag depends on.
		return pref.getString(key, null);
	}
	@Override
	public String getABTag() {
		// Keys are per version: with version "2.3" this reads "2.3_AB_TAG", and with nothing
		// stored the tag is "DEFAULT".
		String tag = getString(appVersion + "_AB_TAG");
		if(tag==null)
			tag = "DEFAULT";		
		return tag;
	}
	/**
	 * Same lookup as AndroidPlatformDependency.getVersionName: any failure is printed and "1.0" is
	 * kept.
	 */
	private String getAppVersion(Context appContext) {
		String versionName = "1.0";
		try {
			PackageManager pkjMngr = appContext.getPackageManager();
			String packageName = appContext.getPackageName();
			PackageInfo pInfo = pkjMngr.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
