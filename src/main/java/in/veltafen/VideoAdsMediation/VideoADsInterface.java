/*
 * Contract for a video-ad front end: initialize it with the activity and network ids, forward
 * lifecycle calls, set the minimum gap, then check and show ads.
 */
package in.veltafen.VideoAdsMediation;

import android.app.Activity;

/**
 * Video ads kept a minimum time apart, following the activity's lifecycle.
 */
public interface VideoADsInterface {

	public void initializeVideoAds(Activity activity, String unityAdID, String vungleAdID);

	public void showVideoAd(VideoAdListener videoAdListner);

	public boolean isVideoAvailable();

	public void setVideoAdsFrequency(long frequencyInMilliSeconds);

	public void onStart();

	public void onResume();

	public void onPause();
}
