/*
 * Contract for banner and interstitial ads: show or hide a banner at x, y, show an interstitial,
 * and switch ads on or off.
 */
package in.veltafen.ads;

/**
 * The platform's banner and interstitial ads, and the switch that turns them off.
 */
public interface AdsHandler {

	public void showAdds(int x, int y);

	public void hideAdds();

	public void showInterstitial();

	public void enableAds();

	public void disableAds();
}
