/*
 * Abstract libGDX Game that holds app-wide flags and service handles: billing, social and Google
 * Plus SDK objects, leaderboards, lives, coupons and free-coin offers. The constructor wires the
 * ScreenManager, CloudSynchronizer and VirtualStore singletons to this instance and asks the
 * subclass for its GameData; create() then queues that data's assets, may start the Facebook
 * request manager and loads the splash screen. Level progress and the sound and notification
 * settings live in CloudSynchronizer and are read through it. The free-coin, leaderboard and
 * transaction-history popups are built lazily, once, and reused.
 */
package in.veltafen.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.moribitotech.mtx.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.AssetsLoader;
import in.veltafen.PolicyCaller;
import in.veltafen.biller.AbstractSpiceBiller;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.biller.QueryInventoryFinishedCallBack;
import in.veltafen.biller.SKU;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebook.FBAppRequestManager;
import in.veltafen.facebook.LivesUtils;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.inapp.SpiceGameCoinPacksDefinitions;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.inapp.popUps.FreeCoinPopUp;
import in.veltafen.leaderboard.map.LeaderBoardSliderGroup;
import in.veltafen.leaderboard.map.TranscationSliderGroup;
import in.veltafen.logging.MISLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.sdk.Interfaces.GooglePlusSdk;
import in.veltafen.sessionmutil.SessionMInterface;
import in.veltafen.social.utils.SdkInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpiceGame extends Game {

	private JSONObject abPropObject;
	private boolean socialEnabled, allLevelOpen, cloudSyncOn;
	public AssetsLoader assetsObj;
	private	boolean  inAppEnabled;

	AssetsLoader resourceManager;
	private boolean isEnabledBackButton=false;

	private LeaderBoards leaderBoards;
	private boolean isScoringInAscendingOrder=false;
	private boolean sdkInitialized=false;
	private boolean isCouponActive=false;
	private String iconPath;
	private LevelScreenType levelScreenType;
	private boolean isFbNotificationEnabled;

	public boolean isFbNotificationEnabled() {
		return isFbNotificationEnabled;
	}

	public void setFbNotificationEnabled(boolean isFbNotificationEnabled) {
		this.isFbNotificationEnabled = isFbNotificationEnabled;
	}

	public boolean isScoringAscending() {
		return isScoringInAscendingOrder;
	}

	public  void enableScoringInAscendingOrder(boolean value) {
		isScoringInAscendingOrder=value;
	}

	public boolean isBackButtonEnabled() {
		return isEnabledBackButton;
	}

	public void enableBackButton(boolean value) {
		isEnabledBackButton=value;
	}

	public enum LevelScreenType
	{
		GRID,MAP,StairMap;
	}

	public LevelScreenType getLevelScreenType() {
		return levelScreenType;
	}

	public void setLevelScreenType(LevelScreenType levelScreenType) {
		this.levelScreenType = levelScreenType;
	}

	public int getTotalLevels()
	{
		return gameData.getMAxLevels();
	}

	/**
	 * getGameUtilities is abstract and runs here, before the subclass's own field initializers, so
	 * an implementation must not depend on them. gameData is set before ScreenManager and
	 * CloudSynchronizer receive this, and the inventory callback is installed here, so
	 * getQueryInventoryFinishedCallBack never returns null.
	 */
	public SpiceGame() {
		setLevelScreenType(LevelScreenType.GRID);
		gameData=getGameUtilities();
		ScreenManager.setUp(this);
		CloudSynchronizer.initialize(this);
		setLeaderBoards(new LeaderBoards(this));
		setQueryInventoryFinishedCallBack();
		livesUtils= new LivesUtils();
		VirtualStore.getInstance().setGame(this);
	}


	GameData gameData;
	public AbstractGameScreenFactory getGameScreenFactory()
	{
		return gameData.getGameFactory();
	}


	@Override
	public void create() {

		// Game assets are queued before the AssetsLoader is built. The Facebook manager starts
		// only when social and FB notifications are both enabled; a JSONException there is printed
		// and startup goes on.
		MISLogger.logSettings();
		AppSettings.setUp();
		AssetsLoader.addToAssetsToLoadList(gameData.getGameAssets());
		if(isSocialEnabled()){
			if(isFbNotificationEnabled)
				try {
					FBAppRequestManager.getInstance().initialize();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		// assetsObj is public, so a loader set from outside is kept and only a missing one is
		// created here.
		if (assetsObj == null) {
			assetsObj = new AssetsLoader(this);
		}
		assetsObj.loadSplashAssets();
		ScreenManager.loadSplashScreen();

	}

	@Override
	public void dispose() {
		super.dispose();

		// super.dispose() hides the current screen first; assets are released only if a loader was
		// built or set.
		if (this.assetsObj != null) {
			this.assetsObj.dispose();
		}
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void render() {
		super.render();
	}




	public void setSdkInitialized()
	{
		System.out.println("SpiceGame setSdkInitialized");
		sdkInitialized=true;
		CloudSynchronizer.getInstance().isNotificationEnabled();
		CloudSynchronizer.getInstance().isSoundEnabled();
	}

	public boolean isSdkInitialized()
	{
		return sdkInitialized;
	}

	public boolean isCloudSyncOn() {
		return cloudSyncOn;
	}

	public void setCloudSyncOn(boolean cloudSyncOn)
	{
		this.cloudSyncOn=cloudSyncOn;
	}

	/**
	 * With all levels open every level counts as reached. Otherwise the stored value is used and a
	 * negative one is repaired: a stored -1 returns 1 and writes 1 back.
	 */
	public int getMaxLevelReached() {
		int maxLevel;
		if(isAllLevelsOpen())
		{
			maxLevel=getTotalLevels(); 
		}else{
			maxLevel= CloudSynchronizer.getInstance().getLevelReached();
			if(maxLevel<0)
			{
				maxLevel=1;
				CloudSynchronizer.getInstance().setLevelReached(1);
			}
		}
		return maxLevel;

	}
	/**
	 * On success the next level is unlocked unless this was the last: with 20 levels, finishing 5
	 * stores 6 and finishing 20 stores nothing. Without success the given level itself is stored.
	 */
	public void setMaxLevelReached(boolean isSuccess, int level) {
		if(!isSuccess)
			CloudSynchronizer.getInstance().setLevelReached(level);
		else if(isSuccess && getTotalLevels()> level ){
			CloudSynchronizer.getInstance().setLevelReached(level+1);
		}
	}
	public SdkInterface getSdkObject() {
		return sdkObject;
	}

	public void setSdkObject(SdkInterface sdkObject) {
		this.sdkObject = sdkObject;
	}

	public boolean isSoundEnabled() {
		return CloudSynchronizer.getInstance().isSoundEnabled();
	}
	public boolean isNotificationenabled() {
		return CloudSynchronizer.getInstance().isNotificationEnabled();
	}

	private SdkInterface sdkObject;


	public LeaderBoards getLeaderBoards() {
		return leaderBoards;
	}
	public void setLeaderBoards(LeaderBoards leaderBoards) {
		this.leaderBoards = leaderBoards;
	}

	AbstractSpiceBiller biller;

	public AbstractSpiceBiller getBiller() {
		return biller;
	}
	private PurchaseFinishedListener purchaseFinishedListener;

	public PurchaseFinishedListener getPurchaseFinishedListener() {
		return purchaseFinishedListener;
	}

	public void setBiller(AbstractSpiceBiller billerObj) {
		this.biller = billerObj;


	}
	public boolean isInAppEnabled() {
		return inAppEnabled;
	}

	public void setInAppEnabled(boolean value) {
		this.inAppEnabled=value;
	}

	public boolean isSocialEnabled() {
		return socialEnabled;
	}

	public void setSocialEnabled(boolean value) {
		this.socialEnabled=value;
	}

	public JSONObject getAbPropObject() {
		return abPropObject;
	}
	public void setAbPropObject(JSONObject abPropObject) {
		this.abPropObject = abPropObject;
	}
	public abstract GameData getGameUtilities();



	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * Private, so within this class only getMaxLevelReached reads it; setAllLevelsOpen changes it.
	 */
	private boolean isAllLevelsOpen() {

		return allLevelOpen;

	}

	public void setAllLevelsOpen(boolean allLevelOpen) {
		this.allLevelOpen=allLevelOpen;
	}

	public boolean isCouponSystemActive() {
		return isCouponActive;
	}

	public void enableCouponSystem(boolean value) {
		isCouponActive=value;

	}

	private int currentLevel;
	public int getCurrentLevel()
	{
		return currentLevel;
	}

	public void setCurrentLevel(int level)
	{
		currentLevel=level;
	}

	private PolicyCaller policyCaller;

	public PolicyCaller getPolicyCaller() {
		return policyCaller;
	}

	public void setPolicyCaller(PolicyCaller policyCaller) {
		this.policyCaller = policyCaller;
	}

	GooglePlusSdk googlePlusSdkObj;
	public GooglePlusSdk getGooglePlusObj() {
		return googlePlusSdkObj;
	}

	public void setGooglePlusObj(GooglePlusSdk googlePlusSdk) {
		this.googlePlusSdkObj=googlePlusSdk;
	}


	private QueryInventoryFinishedCallBack queryInventoryFinishedCallBack;

	public QueryInventoryFinishedCallBack getQueryInventoryFinishedCallBack() {
		return queryInventoryFinishedCallBack;
	}

	public void setQueryInventoryFinishedCallBack() {
		this.queryInventoryFinishedCallBack=new QueryInventoryFinishedCallBack() {

			@Override
			public void done(HashMap<String, SKU> result) {
				// Each finished query builds a new definitions object and fills its prices from
				// the SKU map, replacing any earlier one.
				spiceGameCoinPacksDefinitions=new SpiceGameCoinPacksDefinitions(SpiceGame.this);
				spiceGameCoinPacksDefinitions.setCoinPackPrices(result);
			}
		};
	};

	private SpiceGameCoinPacksDefinitions spiceGameCoinPacksDefinitions;

	/**
	 * Returns the coin pack definitions, or null until the inventory query has finished
	 * @return 
	 */
	public SpiceGameCoinPacksDefinitions getSpiceGameCoinPacksDefinitions() {
		return spiceGameCoinPacksDefinitions;

	}

	private List<String> skusList;
	/**
	 * Builds a new list on every call, with the three coin packs and the no-ads item, so callers
	 * get their own copy.
	 */
	public List<String> getSkusList() {
		skusList=new ArrayList<String>();
		skusList.add("coin_pack_1");
		skusList.add("coin_pack_2");
		skusList.add("coin_pack_3");
		skusList.add("no_ads");
		return skusList;

	}


	public FreeBHelper getFreeBHelper() {
		// Needs setSdkObject first; while getSdkObject returns null this throws a
		// NullPointerException.
		return getSdkObject().getFeeBSdk();
	}
	public final LivesUtils livesUtils;
	private FreeCoinPopUp freePopUp;
	public FreeCoinPopUp showFreePopUp(Group menuGroup) {

		try {
			// The popup is built once and shown only while free coins are enabled; when disabled
			// and never built, null is returned. Any exception is printed and whatever popup
			// exists is still returned.
			if(isFreeCoinEnable() && freePopUp == null)
				freePopUp = 
				new FreeCoinPopUp(this, AppSettings.SCREEN_W,
						AppSettings.SCREEN_H);

			if(isFreeCoinEnable())
				freePopUp.show(menuGroup);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return freePopUp;
	}


	/**
	 * Return true when FreeCoin PopUp is open
	 * and back key pressed return true
	 */
	public boolean getFreePopUpkeyBack()
	{
		// Before the popup exists nothing is open, so the back press counts as not handled.
		if(freePopUp != null)
			return freePopUp.keyBackPressed();

		return false;
	}

	public Group getFreeCoinBanner(String freeCoinOption)
	{
		Group actor;
		try {
			// Unlike showFreePopUp this builds the popup whatever the free-coin flag says. If
			// building or fetching the strip fails, an empty group of full screen width and
			// 0.15544 of screen height comes back, so callers always get a non-null actor.
			if(freePopUp == null)
				freePopUp = new FreeCoinPopUp(this, AppSettings.SCREEN_W,
						AppSettings.SCREEN_H);

			actor = freePopUp.getFristTableStrip(freeCoinOption);
		} catch (Exception e) {
			actor = new Group();
			actor.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H * 0.15544f);
		}
		
		return actor;
	}
	
	private LeaderBoardSliderGroup leaderBoardGroup;
	public LeaderBoardSliderGroup showLeaderBoardPopUp() {
		
		try {
			// Works only while the current screen is an AbstractScreen. The group is tied to the
			// stage of the screen current at the first call but is shown on the current screen's
			// stage root each time, and null is returned until it is first built.
			if(getScreen() instanceof AbstractScreen) {
				if(leaderBoardGroup == null) {
					leaderBoardGroup = new LeaderBoardSliderGroup(this
							,((AbstractScreen)getScreen()).getStage());
				}
				
				leaderBoardGroup.show(((AbstractScreen)getScreen())
						.getStage().getRoot());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leaderBoardGroup;
	}
	
	/**
	 * Return true when LeaderBoard PopUp is open
	 * and back key pressed return true
	 */
	public boolean getLeaderBoardPopUpkeyBack() {
		// Before the group exists nothing is open, so the back press counts as not handled.
		if(leaderBoardGroup != null)
			return leaderBoardGroup.keyBackPressed();
		
		return false;
	}
	
	private TranscationSliderGroup transcationSliderGroup;
	
	public TranscationSliderGroup showTransactionHoistoryPopUp() {
		
		try {
			// Same build-once, show-on-current-stage pattern as the leaderboard popup, and null
			// until first built.
			if(getScreen() instanceof AbstractScreen) {
				if(transcationSliderGroup == null) {
					transcationSliderGroup = new TranscationSliderGroup(this
							,((AbstractScreen)getScreen()).getStage());
				}
				
				transcationSliderGroup.show(((AbstractScreen)getScreen())
						.getStage().getRoot());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transcationSliderGroup;
	}
	
	/**
	 * Return true when TransactionHoistory PopUp is open
	 * and back key pressed return true
	 */
	public boolean getTransactionHoistoryPopUpkeyBack() {
		// Before the group exists nothing is open, so the back press counts as not handled.
		if(transcationSliderGroup != null)
			return transcationSliderGroup.keyBackPressed();
		
		return false;
	}
	
	/**
	 * Return true if free coin offers are enabled
	 */
	private boolean isFreeBEnable;
	public boolean isFreeCoinEnable() {
		return isFreeBEnable;
	}

	public void setFreeBEnable(boolean isFreeBEnable) {
		this.isFreeBEnable = isFreeBEnable;
	}
	
	private SessionMInterface sessionMInterface;
	public SessionMInterface getSessionMInterface() {
		return sessionMInterface;
	}
	public void setSessionMInterface(SessionMInterface sessionMInterface) {
		this.sessionMInterface = sessionMInterface;
	}

}
