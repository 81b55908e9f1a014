/*
 * Forwards every video-ad call to a single VungleAdNetwork: initialization with the Vungle id,
 * availability checks, showing an ad, and the activity's start, resume and pause.
 */
package in.veltafen.VideoAdsMediation;

import android.app.Activity;

import in.veltafen.VideoAdNetworks.VungleAdNetwork;

/**
 * Picks the network that plays a video ad. Vungle is the only network in the game, so the Unity
 * id is not used.
 */
public class VideoAdsMediation implements VideoAdsHandler {
	/**
	 * One network instance serves every call, so initialization, lifecycle forwarding and showing
	 * all act on the same object.
	 */
	private final VungleAdNetwork vungle = new VungleAdNetwork();

	public void initVideoAds(Activity activity, String unityAdID, String vungleAdID) {
		vungle.initVideoAds(activity, vungleAdID);
	}

	@Override
	public boolean isVideoAvailable() {
		return vungle.isVungleVideoAvailable();
	}

	@Override
	public void showVideoAd(VideoAdListener videoAdListener) {
		vungle.setVideoAdListner(videoAdListener);
		vungle.showVideo();
	}

	public void onStart() {
		vungle.onStart();
	}

	public void onResume() {
		vungle.onResume();
	}

	public void onPause() {
		vungle.onPause();
	}
}
