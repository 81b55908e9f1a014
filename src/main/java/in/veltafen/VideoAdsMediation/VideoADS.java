/*
 * Throttles VideoAdsMediation: once an ad is requested, availability reads false and show requests
 * are ignored until the interval has passed.
 */
package in.veltafen.VideoAdsMediation;

import android.app.Activity;

public class VideoADS implements VideoADsInterface{
	private VideoAdsMediation videoAdsMediation;
	private long lastTimeAdShown;
	private long videoAdsFrequency;
	
	
	/**
	 * Must be called before the other methods, which use the mediation object it creates.
	 */
	public void initializeVideoAds(Activity activity,String unityAdID,String vungleAdID)
	{
		videoAdsMediation = new VideoAdsMediation();
		videoAdsMediation.initVideoAds(activity, unityAdID, vungleAdID);
	}
	public void showVideoAd(VideoAdListener videoAdListner)
	{ 
		// With a 30000 ms interval, a request within 30 s of the previous one is dropped; the
		// timestamp is set when the show is requested, not when the ad ends.
		if(System.currentTimeMillis()- lastTimeAdShown > videoAdsFrequency)
		{
			videoAdsMediation.showVideoAd(videoAdListner);
			lastTimeAdShown=System.currentTimeMillis();
		}
		 
	}
	public boolean isVideoAvailable()
	{
		if(System.currentTimeMillis()-lastTimeAdShown<videoAdsFrequency) return false; //Previous AD is already in Session
		return videoAdsMediation.isVideoAvailable();		
	}
	public void setVideoAdsFrequency(long frequencyInMilliSeconds)
	{
		this.videoAdsFrequency=frequencyInMilliSeconds;
	}
	
	
	public void onStart()
	{
		videoAdsMediation.onStart();
	}
	public void onResume()
	{
		videoAdsMediation.onResume();
	}
	public void onPause()
	{
		videoAdsMediation.onPause();
	}

}
