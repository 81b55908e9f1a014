/*
 * Contract for checking video ad readiness and showing one with a listener.
 */
package in.veltafen.VideoAdsMediation;

public interface VideoAdsHandler {
	 public boolean isVideoAvailable();
	 public void showVideoAd(VideoAdListener videoAdListener);
}
