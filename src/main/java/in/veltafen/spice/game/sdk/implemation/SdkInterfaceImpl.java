/*
 * Holds the game's SDK helpers (FBUtil, GamesSDK, AdsHandler, FeedBackHelper, ShareAppHelper and
 * FreeBHelper) and hands them out through the SdkInterface getters. No helper is created here.
 * Each setter replaces the held reference, so later getter calls return the new object. The
 * constructor fills five of the six fields.
 */
package in.veltafen.spice.game.sdk.implemation;

import in.veltafen.ads.AdsHandler;
import in.veltafen.feedbackHelper.FeedBackHelper;
import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.games.FBUtil;
import in.veltafen.games.GamesSDK;
import in.veltafen.social.utils.SdkInterface;

public class SdkInterfaceImpl implements SdkInterface {

	FBUtil fbUtil = null;
	GamesSDK gameSDK = null;
	AdsHandler adsHandler = null;
	FeedBackHelper feedBackHelper=null;
	ShareAppHelper  shareHelper = null;
	/**
	 * Not set by the constructor, so getFeeBSdk returns null until setFeeBSdk is called.
	 */
	FreeBHelper freeBHelperGlobal=null;
	
	/**
	 * Stores each argument as given, null included.
	 */
	public SdkInterfaceImpl(FBUtil fb,GamesSDK gamesSdk, AdsHandler adsHandler, FeedBackHelper feedBackHelper, ShareAppHelper shareHelper)
	{
		fbUtil = fb;
		gameSDK = gamesSdk;
		this.adsHandler = adsHandler;
		this.feedBackHelper = feedBackHelper;
		this.shareHelper = shareHelper;
	}
	
	

	@Override
	public void setFbUtil(FBUtil fbUtil) {
		this.fbUtil = fbUtil;
	}

	@Override
	public void setGameSDK(GamesSDK gameSDK) {
		this.gameSDK = gameSDK;
	}

	@Override
	public FBUtil getFbUtils() {
		return fbUtil;
	}

	@Override
	public GamesSDK getGamesSDK() {
		return gameSDK;
	}



	@Override
	public AdsHandler getAdsHandler()
	{
		return adsHandler;
	}
	
	@Override
	public void setAdsHandler(AdsHandler adsHandler) {
		this.adsHandler = adsHandler;
	}

	@Override
	public FeedBackHelper getFeedBackHelper() {
		return feedBackHelper;
	}
	@Override
	public void setFeedBackHelper(FeedBackHelper feedBackHelper) {
		this.feedBackHelper = feedBackHelper;
	}
		
	//share app methods overridden

	
	@Override
	public ShareAppHelper getShareBackHelper() {
		return shareHelper;
	}

	/**
	 * Replaces the object that getShareBackHelper returns, since both use shareHelper.
	 */
	@Override
	public void setShareAppHelper(ShareAppHelper shareAppInter) {
		this.shareHelper = shareAppInter;		
	}

	@Override
	public FreeBHelper getFeeBSdk() {
		return freeBHelperGlobal;
	}



	@Override
	public void setFeeBSdk(FreeBHelper freeBHelper) {
		this.freeBHelperGlobal=freeBHelper;		
	}
}
