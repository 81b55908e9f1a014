/*
 * Stand-in for the Chartboost ads SDK (an ad service, not rebuilt here): it shows no ad. Every
 * cache request is answered at once through the delegate with "no ad found", and no location ever
 * has an interstitial.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public final class Chartboost {
	private static ChartboostDelegate delegate;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate cbDelegate) {
		delegate = cbDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** No ad is ever on screen, so back is never consumed. */
	public static boolean onBackPressed() {
		return false;
	}

	/**
	 * Fails before returning; Chartboost fetches over the network and calls the delegate later,
	 * didCacheInterstitial on success.
	 */
	public static void cacheInterstitial(String location) {
		if (delegate != null && delegate.shouldRequestInterstitial(location))
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
	}

	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void showInterstitial(String location) {
	}
}
