/*
 * Runs the splash screen: it shows a full-screen logo image, slides in a logo and a loading bar,
 * and kicks off asset loading. Then it switches to the home screen when assets are ready and
 * either the SDK has initialised, cloud sync is off, or the wait limit has passed. The constructor
 * updates the persisted launch counter and picks the wait limit. render drives asset loading, the
 * one-time leaderboard fetch and the hand-off to loadHomeScreen, which persists launch data and
 * starts store and network setup before leaving.
 */
package in.veltafen.newscreens.implemtation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.AssetsLoader;
import in.veltafen.Assets.SplashAssets;
import in.veltafen.basicScreens.AbstractSplashScreen;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.NetworkFile;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.leaderboard.map.ReadFile;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.screens.ScreenManager;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;
import in.veltafen.utils.SpiceStringUtils;
import in.veltafen.utils.SpiceUtils;

public class SplashScreenProgressBar extends AbstractSplashScreen {

	private SmartModel greenLineImage;
	private boolean FBInitialized=false;
	boolean HomeScreenLoaded = false;
	/**
	 * Seconds compared with getSecondsTime in render; raised to 50 on a first install.
	 */
	int MaxWaitTime = 10;
	private boolean loadAllAssetsCalled=false;
	public SplashScreenProgressBar(SpiceGame game, String screenName) {
		super(game, screenName);

		setSecondsTime(0);
		Texture texture=new Texture("2048/splashLogo.jpg");
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		SmartModel bg=SpiceGraphicsUtils.getSmartImage(new TextureRegion(texture));
		bg.setSize(getStage().getWidth(), getStage().getHeight());
		getStage().addActor(bg);
		MaxWaitTime = 10;
		// Increments the persisted launch count, then stores its getNStringForInt form at width 5
		// under a separate key for cloud sync.
		PersistenceData.getInstance().setInteger("NUMBER_OF_GAMEPLAY_INT", PersistenceData.getInstance().getInteger("NUMBER_OF_GAMEPLAY_INT",0)+1);
		PersistenceData.getInstance().setString("NUMBER_OF_GAMEPLAY", SpiceStringUtils.getNStringForInt(PersistenceData.getInstance().getInteger("NUMBER_OF_GAMEPLAY_INT",0), 5));
		// FirstInstall defaults to true and is only cleared in loadHomeScreen, so a launch that
		// never reaches the home screen keeps the longer wait next time.
		Boolean FirstInstall=PersistenceData.getInstance().getBoolean("FirstInstall", true);
		if(FirstInstall){
			MaxWaitTime = 50;
		}
		ReadFile.getInstance().loadMapImages();
		addScreenElements();
	}
	
	private void addScreenElements(){
		float logoX = AppSettings.SCREEN_W / 2f - (SplashAssets.logoTexture.getRegionWidth()
				* AppSettings.getWorldSizeRatio() / 2f);
		// Starts the logo above the visible stage, at 1.2 times its height, so it slides down into
		// place at 579 scaled units over half a second.
		float logoStartY = getStage().getHeight() * 1.2f;
		
		addIcon(SplashAssets.logoTexture, logoX, logoStartY);
		float finalY = 579f * AppSettings.getWorldSizeRatio();
		SmartModel logoImage=SpiceGraphicsUtils.getSmartImage(SplashAssets.logoTexture);
		logoImage.setPosition(logoX, logoStartY);
		getStage().addActor(logoImage);
		
		logoImage.addAction(Actions.sequence(Actions.moveTo(logoX, finalY,0.5f)));

		SmartModel blackImage=SpiceGraphicsUtils.getSmartImage(SplashAssets.stationaryTexture);
		blackImage.setWidth(getStage().getWidth());
		// The dark strip starts one full width off-screen to the left and slides to x = 0 in 0.1 s
		// once made visible.
		blackImage.setPosition(-getStage().getWidth(), SpiceUIUtils.convertFromTargetToActualDevice(562));
		getStage().addActor(blackImage);
		blackImage.setVisible(false);
		blackImage.addAction(Actions.sequence(Actions.visible(true),Actions.moveTo(0f, SpiceUIUtils.convertFromTargetToActualDevice(562),0.1f)));
		
		
		greenLineImage=SpiceGraphicsUtils.getSmartImage(SplashAssets.loadingTexture);
		greenLineImage.setWidth(getStage().getWidth());
		// Starts the green bar 98% off-screen, so with a 1000-wide stage it begins at x = -980.
		// Separate actions reveal it after 0.6 s, move it toward -0.28 of the width, and move it
		// to 0 over half of splashTime.
		greenLineImage.setPosition(-getStage().getWidth()*0.98f, SpiceUIUtils.convertFromTargetToActualDevice(562));
		greenLineImage.addAction(Actions.sequence(Actions.delay(0.2f),Actions.visible(true),Actions.moveTo(-getStage().getWidth()*0.28f, SpiceUIUtils.convertFromTargetToActualDevice(562), 0.7f)));
		getStage().addActor(greenLineImage);
		greenLineImage.setVisible(false);
		greenLineImage.addAction(Actions.sequence(Actions.delay(0.6f),Actions.visible(true)));
		greenLineImage.addAction(Actions.sequence(Actions.moveTo(0, greenLineImage.getY(), (ScreenManager.splashTime/2f))));
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		System.out.println("render called-" + delta + "totalTIme-" + getSecondsTime());
		// The leaderboard fetch is issued once, on the first frame where the SDK reports
		// initialised.
		if (!FBInitialized && game.isSdkInitialized()) {
			FBInitialized = true;
			FbHandlerNew.fetchLeaderBoard(game);
			
		}
		
		
		/*
		 * Once the assets are loaded, the home screen is loaded when the SDK has initialized,
		 * cloud sync is off, or "MaxWaitTime" seconds have passed.
		 * HomeScreenLoaded ensures that the home screen is loaded only once.
		 */
		
		if (AssetsLoader.isAssetLoadComplete && 
				(game.isSdkInitialized() 
				|| !game.isCloudSyncOn() 
				|| getSecondsTime() > MaxWaitTime
				) 
				&& AssetsLoader.isAssetLoadComplete && !HomeScreenLoaded) {
			// HomeScreenLoaded is set inside loadHomeScreen, so later frames that still meet the
			// condition do not load it again.
			loadHomeScreen();	
		}
		// Asset loading is deferred until more than 0.1 s of splash time has passed and is
		// triggered only once.
		if(getSecondsTime()>0.1f && !loadAllAssetsCalled){
			System.out.println("load All Assets called");
			loadAllAssetsCalled=true;
			loadAllAssets();	
		}
		
	}
	
	/**
	 * Method called to load all the assets of the game.
	 */
	private void loadAllAssets(){
		// AssetsLoader is created lazily and reused if the game already holds one; nothing happens
		// if loading already completed.
		if(!AssetsLoader.isAssetLoadComplete){
			if(game.assetsObj==null){
				game.assetsObj=new AssetsLoader(game);
			}
			game.assetsObj.loadAllAssets();
		}
		
	}
	
	

	/**
	 * Stores the gameplay count and notification percentage, initializes the store and
	 * network files, then loads the home screen.
	 */
	private void loadHomeScreen() {

		// Set first so render cannot call this again on a following frame.
		HomeScreenLoaded = true;
		CloudSynchronizer.getInstance().push("NUMBER_OF_GAMEPLAY", PersistenceData.getInstance().getString("NUMBER_OF_GAMEPLAY", "00001"));
		if (!game.isSdkInitialized()) {
			// Log unexpected data
			if (SpiceLoggerAgent.store != null) {
				// Records how long the splash waited when it gave up on the SDK, only if the
				// logger's store exists.
				SpiceLoggerAgent.logCustomEvent("Sdk_NOT_Intialized", "TimeWaited=" + getSecondsTime());
			}
		} else {
			// Set to init only if not set yet.
			if (CloudSynchronizer.getInstance().fetch("NOTIFICATION_PERCENTAGE") == null) {
				// Assigns a random value from 1 to 1000, formatted at width 4, the first time the
				// key is missing; later launches keep it.
				CloudSynchronizer.getInstance().push( "NOTIFICATION_PERCENTAGE",
						SpiceStringUtils.getNStringForInt(SpiceUtils.getRandomNumberBetweenRange(1, 1000), 4));
			}
		}
		// Clearing the flag makes later launches use the 10-second wait.
		PersistenceData.getInstance().setBoolean("FirstInstall", false);
		if(game.isInAppEnabled()) {
			VirtualStore.getInstance().initialize(game);			
		}
		NetworkFile.getInstance().loadNetworkFile();
		if(game.isFreeCoinEnable()){
			NetworkFile.getInstance().loadNetworkFile2(game);
		}
		ScreenManager.loadNewHomeScreen();
	}
	
	

}
