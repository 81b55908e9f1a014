/*
 * Sends interstitial requests to ChartboostHelper on the UI thread and keeps the shared on/off
 * flag that the ad code reads.
 */
package in.veltafen.ads;

import android.app.Activity;

/**
 * The game's AdsHandler on Android: interstitials through ChartboostHelper. The game has no banner
 * network, so the banner calls do nothing.
 */
public class AndroidAdsHandler implements AdsHandler {
	/** Read by ChartboostHelper before it requests any ad. */
	public static boolean adsEnabled = true;
	private final Activity activity;

	public AndroidAdsHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void showInterstitial() {
		// Callers may be on a thread other than the UI thread, so the Chartboost call is posted to
		// the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChartboostHelper.showIntrestitial(ChartboostHelper.CB_LOCATION_P1);
			}
		});
	}

	@Override
	public void enableAds() {
		adsEnabled = true;
		// Switching ads back on also asks ChartboostHelper to cache interstitials again.
		ChartboostHelper.cacheInterstitialAll();
	}

	@Override
	public void disableAds() {
		adsEnabled = false;
	}

	@Override
	public void showAdds(int x, int y) {
	}

	@Override
	public void hideAdds() {
	}
}
