/*
 * Callers check adAllowed before an interstitial and call interstitialDisplayed after one.
 */
package in.veltafen.ads;

/**
 * Keeps interstitials at least MIN_GAP_MS apart, and none while ads are switched off.
 */
public class InterstitialHelper {
	static final long MIN_GAP_MS = 60000;
	/**
	 * Zero until the first show, so the gap check passes from the start.
	 */
	private static long lastShown;

	public static boolean adAllowed() {
		return AndroidAdsHandler.adsEnabled && System.currentTimeMillis() - lastShown > MIN_GAP_MS;
	}

	public static void interstitialDisplayed() {
		lastShown = System.currentTimeMillis();
	}
}
