/*
 * Supplies the app and device details that the PlatformDependencies interface asks for, reading
 * each one from the Android framework on every call through the context held by
 * SocialSdkAndroidApp. No field is kept, so each value is looked up again each time. The version
 * comes from getVersionName, the device model from getDeviceName joining the build manufacturer
 * and model, and the screen size from the display metrics in pixels.
 */
package in.veltafen.spice.game.mis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import in.veltafen.biller.impl.R;
import in.veltafen.game2048.blockpuzzle.SocialSdkAndroidApp;
import in.veltafen.logger.PlatformDependencies;

import java.util.Locale;

public class AndroidPlatformDependency implements PlatformDependencies {
	
	/**
	 * Reads this package's versionName from the package manager. Any exception is printed and the
	 * default "1.0" is returned, so callers never see the failure.
	 */
	public static String getVersionName(Context applicationContext) {
		String versionName = "1.0";
		try {
			PackageManager pkjMngr = applicationContext.getPackageManager();
			String packageName = applicationContext.getPackageName();
			PackageInfo pInfo = pkjMngr.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}

		return versionName;

	}
	
	@Override
	public String appName() {
		return SocialSdkAndroidApp.getContext().getString(R.string.app_name);
	}

	@Override
	public String appVersion() {
		return getVersionName(SocialSdkAndroidApp.getContext());
	}

	@Override
	public String getDeviceId() {
		return Settings.Secure.getString(SocialSdkAndroidApp
				.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getDeviceModel() {
		return getDeviceName();
	}
	/**
	 * Avoids naming the maker twice when the model already starts with it. The check is
	 * case-sensitive: "Google" with "Google Pixel" gives "Google Pixel", while "samsung" with
	 * "SM-G900" gives "Samsung SM-G900".
	 */
	public String getDeviceName() {
	    String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    if (model.startsWith(manufacturer)) {
	        return capitalize(model);
	    } else {
	        return capitalize(manufacturer) + " " + model;
	    }
	}


	/**
	 * Only the first character is upper-cased and the rest is left as given. Null or empty input
	 * yields "".
	 */
	private String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	        return "";
	    }
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	        return s;
	    } else {
	        return Character.toUpperCase(first) + s.substring(1);
	    }
	}

	@Override
	public String getDeviceOS() {
		// Reports the numeric API level as text, e.g. "19", not a release name.
		return Build.VERSION.SDK_INT + "";
	}

	@Override
	public String getDeviceSize() {
		int width = SocialSdkAndroidApp.getContext().getResources().getDisplayMetrics().widthPixels;
		int height = SocialSdkAndroidApp.getContext().getResources().getDisplayMetrics().heightPixels;
		// Joined with an underscore, so a width of 1080 and a height of 1920 give "1080_1920".
		return width + "_" + height;
	}

	
	@Override
	public String getLanguage() {
		return Locale.getDefault().getDisplayLanguage();
	}

	@Override
	public String getServerUrl() {
		return "http://logs.example/logmis?";
	}
}
