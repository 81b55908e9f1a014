/*
 * Static wrapper around the Chartboost SDK for interstitials at three named screen locations plus
 * a video location. initFullScreen builds a delegate and initialises the SDK; the lifecycle and
 * show methods skip the SDK until an app ID has been stored. Per-location flags, shared between
 * the delegate callbacks and the cache methods, record which locations hold a cached ad, so
 * cacheInterstitialAll requests only the missing ones. Displaying an ad clears its flag, and
 * dismissing it triggers a fresh cache pass.
 */
package in.veltafen.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;

public class ChartboostHelper {
	private static String appId, appSig;
	public static String CB_LOCATION_P1 = "Home Screen";
	public static String CB_LOCATION_P2 = "Game Screen";
	public static String CB_LOCATION_P3 = "Leaderboard";
	public static String CB_VIDEO_LOCATION = "LOCATION_VIDEO";
	/**
	 * Set by didCacheInterstitial, cleared on display or load failure; read by
	 * cacheInterstitialAll and loadInterstialFail.
	 */
	static boolean cachedLocation1 = false;
	static boolean cachedLocation2 = false;
	static boolean cachedLocation3 = false;
	static boolean cachedVideoLocation = false;
	static boolean loadall = true;
	/**
	 * Last known cache state per location name, including locations without a dedicated flag.
	 */
	private static HashMap<String, Boolean> cachedLocation = new HashMap<String, Boolean>();

	/**
	 * This appId check, repeated in the next methods, skips SDK calls until init has stored a
	 * non-null ID, for example when initFullScreen received null.
	 */
	public static void onStart(Activity act) {
		if (appId != null) {
			Chartboost.onStart(act);
		}
	}

	public static void stop(Activity act) {
		if (appId != null) {
			Chartboost.onStop(act);
		}
	}

	public static void destroy(Activity act) {
		if (appId != null) {
			Chartboost.onDestroy(act);
		}
	}

	/**
	 * Without an app ID this reports false, meaning Chartboost did not consume the press.
	 */
	public static boolean onBackPressed(Activity act) {
		if (appId != null) {
			return Chartboost.onBackPressed();
		}
		return false;
	}

	private static void init(Activity act, String appId, String appSig,
			ChartboostDelegate cbDelegate) {
		ChartboostHelper.appId = appId;
		ChartboostHelper.appSig = appSig;
		if (appId != null)
			initCB(act, cbDelegate);
	}

	/**
	 * The SDK is started, the delegate set and onCreate and onStart run before the first cache
	 * pass, whose callbacks set the flags.
	 */
	private static void initCB(Activity activity, ChartboostDelegate cbDelegate) {

		Log.d("DEBUG", "CReating new Chartboost obj");

		Chartboost.startWithAppId(activity, appId, appSig);

		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(cbDelegate);
		Chartboost.onCreate(activity);
		Chartboost.onStart(activity);

		cacheInterstitialAll();

	}

	/**
	 * Does nothing while AndroidAdsHandler.adsEnabled is false; otherwise requests each location
	 * whose flag is false, so cached locations are not requested again.
	 */
	public static void cacheInterstitialAll() {
		if (AndroidAdsHandler.adsEnabled) {
			if (!cachedLocation1)
				Chartboost.cacheInterstitial(CB_LOCATION_P1);
			if (!cachedLocation2) {
				Chartboost.cacheInterstitial(CB_LOCATION_P2);
			}
			if (!cachedLocation3) {
				Chartboost.cacheInterstitial(CB_LOCATION_P3);
			}
			if (!cachedVideoLocation) {
				Chartboost.cacheInterstitial(CB_VIDEO_LOCATION);
			}
		}
	}

	public static void cacheInterstitial(String location) {
		if (AndroidAdsHandler.adsEnabled) {
			Chartboost.cacheInterstitial(location);
		}
	}

	public static void loadInterstialFail(String location) {
		// Retry caching all locations once while none of the main locations is cached
		if (!cachedLocation1 && !cachedLocation2 && !cachedLocation3) {
			// Trace: the first failure while all three main locations are uncached sets loadall
			// false and re-caches; later failures do nothing until a main location is cached,
			// after which the next failure sets loadall true again.
			if (loadall) {
				loadall = false;
				cacheInterstitialAll();
			}
		} else
			loadall = true;
	}

	public static boolean showIntrestitial(String location) {
		// True only when an app ID is set, location is non-null, Chartboost has that interstitial
		// cached and InterstitialHelper.adAllowed() agrees; only then is the show requested.
		boolean shown = true;
		if (appId != null && location != null
				&& Chartboost.hasInterstitial(location)
				&& InterstitialHelper.adAllowed()) {
			Chartboost.showInterstitial(location);
		} else {
			shown = false;

		}
		return shown;
	}

	/**
	 * Asks the SDK directly, without the appId check used by showIntrestitial.
	 */
	public static boolean hasInterstitial(String location) {
		if (Chartboost.hasInterstitial(location))
			return true;
		else
			return false;
	}

	public static void initFullScreen(Activity ctx, String cbAppId,
			String cbAppSig) {
		// Allows every interstitial request and display, turns off More Apps requests and display,
		// and leaves most other events empty or passed to the base class.
		ChartboostDelegate cbDelegate = new ChartboostDelegate() {

			@Override
			public boolean shouldRequestInterstitial(String location) {
				return true;
			}

			@Override
			public boolean shouldDisplayInterstitial(String location) {
				return true;
			}

			@Override
			public void didCacheInterstitial(String location) {
				if (location.equals(CB_LOCATION_P1)) {
					cachedLocation1 = true;
				}
				if (location.equals(CB_LOCATION_P2)) {
					cachedLocation2 = true;
				}
				if (location.equals(CB_LOCATION_P3)) {
					cachedLocation3 = true;
				}
				if (location.equals(CB_VIDEO_LOCATION)) {
					cachedVideoLocation = true;
				}

				cachedLocation.put(location, true);
			}

			@Override
			public void didFailToLoadInterstitial(String location,
					CBError.CBImpressionError error) {
				// Main-location failures clear their flag and may trigger one cache-all retry; any
				// other location clears the video flag if it matches, is marked false in the map
				// and logged, with no retry.
				if (location.equals(CB_LOCATION_P1)) {
					cachedLocation1 = false;
					loadInterstialFail(location);
				} else if (location.equals(CB_LOCATION_P2)) {
					cachedLocation2 = false;
					loadInterstialFail(location);
				} else if (location.equals(CB_LOCATION_P3)) {
					cachedLocation3 = false;
					loadInterstialFail(location);
				} else {
					if (location.equals(CB_VIDEO_LOCATION)) {
						cachedVideoLocation = false;
					}
					cachedLocation.put(location, false);
					Log.d("SpiceAds", "Cache Interstititial Location : "
							+ location);

					Log.d("SpiceAds", "Cache Interstititial Location : "
							+ location);
				}
			}

			@Override
			public void didCacheInPlay(String location) {
				super.didCacheInPlay(location);
			}

			@Override
			public void didFailToLoadInPlay(String location,
					CBError.CBImpressionError error) {
				super.didFailToLoadInPlay(location, error);
			}

			@Override
			public void didPauseClickForConfirmation() {
				super.didPauseClickForConfirmation();
			}

			@Override
			public void didDismissInterstitial(String location) {

				// Refills every location whose flag is false, including the one just shown, since
				// didDisplayInterstitial cleared it.
				cacheInterstitialAll();
			}

			@Override
			public void didCloseInterstitial(String location) {
			}

			@Override
			public void didClickInterstitial(String location) {

			}

			@Override
			public void didDisplayInterstitial(String location) {
				// Reports the display to InterstitialHelper, then clears the shown location's flag
				// so the next cache pass requests it again.
				InterstitialHelper.interstitialDisplayed();

				if (location.equals(CB_LOCATION_P1)) {
					cachedLocation1 = false;
				}
				if (location.equals(CB_LOCATION_P2)) {
					cachedLocation2 = false;
				}
				if (location.equals(CB_LOCATION_P3)) {
					cachedLocation3 = false;
				}
				if (location.equals(CB_VIDEO_LOCATION)) {
					cachedVideoLocation = false;
				}
				cachedLocation.put(location, false);
			}

			@Override
			public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {

			}

			@Override
			public void didCacheMoreApps(String location) {
			}

			@Override
			public void didDismissMoreApps(String location) {

			}

			@Override
			public void didCloseMoreApps(String location) {

			}

			@Override
			public void didClickMoreApps(String location) {

			}

			@Override
			public void didDisplayMoreApps(String location) {

			}

			@Override
			public void didFailToRecordClick(String uri,
					CBError.CBClickError error) {
			}

			@Override
			public boolean shouldDisplayRewardedVideo(String location) {
				return true;
			}

			@Override
			public void didCacheRewardedVideo(String location) {

			}

			@Override
			public void didFailToLoadRewardedVideo(String location,
					CBError.CBImpressionError error) {
			}

			@Override
			public void didDismissRewardedVideo(String location) {

			}

			@Override
			public void didCloseRewardedVideo(String location) {

			}

			@Override
			public void didClickRewardedVideo(String location) {

			}

			@Override
			public void didCompleteRewardedVideo(String location, int reward) {

			}

			@Override
			public void didDisplayRewardedVideo(String location) {
			}

			@Override
			public void willDisplayVideo(String location) {

			}

			@Override
			public boolean shouldRequestMoreApps(String location) {
				return false;
			}

			@Override
			public boolean shouldDisplayMoreApps(String location) {
				return false;
			}

		};
		// Exceptions from initialisation are printed and not rethrown.
		try {
			init(ctx, cbAppId, cbAppSig, cbDelegate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
