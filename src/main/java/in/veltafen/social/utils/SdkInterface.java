/*
 * Declares getter and setter pairs through which the game reaches its FreeBHelper, FBUtil,
 * GamesSDK, AdsHandler, FeedBackHelper and ShareAppHelper instances. AdsManager reaches the ads
 * handler through getAdsHandler. The share helper's getter is named getShareBackHelper.
 */
package in.veltafen.social.utils;

import in.veltafen.ads.AdsHandler;
import in.veltafen.feedbackHelper.FeedBackHelper;
import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.games.FBUtil;
import in.veltafen.games.GamesSDK;

public interface SdkInterface {

	public FreeBHelper getFeeBSdk();

	public void setFeeBSdk(FreeBHelper freeBSdk);

	public FBUtil getFbUtils();

	public void setFbUtil(FBUtil fbUtil);

	public GamesSDK getGamesSDK();

	public void setGameSDK(GamesSDK gameSdk);

	public AdsHandler getAdsHandler();

	public void setAdsHandler(AdsHandler adhandler);

	public FeedBackHelper getFeedBackHelper();

	public void setFeedBackHelper(FeedBackHelper feedbackhelper);

	
	public ShareAppHelper getShareBackHelper();


	public void setShareAppHelper(ShareAppHelper shareappHelper);

}
