/*
 * Wraps the Vungle publisher SDK singleton: initVideoAds starts it with an app ID and registers
 * this object for SDK events, which are forwarded to the VideoAdListener set through
 * setVideoAdListner. Pause and resume pass straight through to the SDK.
 */
package in.veltafen.VideoAdNetworks;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import in.veltafen.VideoAdsMediation.VideoAdListener;

public class VungleAdNetwork implements EventListener  {
	private VideoAdListener videoAdListner;
	public void initVideoAds(Activity activity,String vungleAdID)
	{
	VunglePub.getInstance().init(activity, vungleAdID);
    VunglePub.getInstance().setEventListeners(this);
    Log.d("VideoAdsMediation", "VungleAdNetwork.initVideoAds()");
	}
	public boolean isVungleVideoAvailable()
	{
		Log.d("VideoAdsMediation", "isVungleVideoAvailable() : "+VunglePub.getInstance().isAdPlayable());
    return VunglePub.getInstance().isAdPlayable();
	}
	public void showVideo()
	{
	VunglePub.getInstance().playAd();
	}
	@Override
	public void onAdEnd(boolean wasCallToActionClicked) {
		Log.i("VideoAdsMediation","onAdEnd"+wasCallToActionClicked);
		videoAdListner.onAdEnd(wasCallToActionClicked);
	}
	@Override
	public void onAdStart() {
		
	}
	@Override
	public void onAdPlayableChanged(boolean isAdPlayable) {
		
	}
	@Override
	public void onAdUnavailable(String reason) {
		
	}
	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		if(videoAdListner!=null) {
			videoAdListner.onAdEnd(isCompletedView);
		}
		
		
	}
	public void setVideoAdListner(VideoAdListener videoAdListner) {
		this.videoAdListner = videoAdListner;
	}
	public void onStart() {
		
		
	}
	public void onPause() {
		VunglePub.getInstance().onPause();
	}
	public void onResume() {
		VunglePub.getInstance().onResume();
		
	}
	
}
