/*
 * Builds the single home menu screen. The constructor centres a title image, creates play and
 * settings buttons, adds two coupon buttons in the bottom corners when the coupon system is
 * active, and starts the music. Each button is wired to a scene2d Action that opens a screen or
 * popup and then clears the button's actions. The Facebook connect button is not built up front:
 * render checks each frame until the SDK reports it is initialized, then adds the button once,
 * guarded by hasAddedFB. The back key closes an open accept-request popup before it ends the
 * screen manager.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.coupons.system.popup.AskCouponPopup;
import in.veltafen.coupons.system.popup.JustTextPopupSmallText;
import in.veltafen.facebook.FbHandler;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;

public class HomeScreen extends BasicScreen {

	/**
	 * Holds the only instance; getInstance creates it on the first call and returns the same
	 * object afterwards.
	 */
	private static HomeScreen homeScreenInstance;

	/**
	 * Set once render has called AddFBButtonIfPossible, which stops the per-frame check; it is set
	 * even when social features are off and nothing was added.
	 */
	boolean hasAddedFB  = false;

	private SmartModel  connectWithFbButton, playButton, HelpTheFriends, ReedemCoupon, settingBtn;

	SpiceGame game;

	private SpiceButton messageButton;

	private Label messageNumberLabel;

	private boolean acceptPopUpShown;

	/**
	 * True only while a connect button is on the stage and shown; cleared again when the user
	 * turns out to be already Facebook connected.
	 */
	boolean connectWithFBButtonAdded;

	private HomeScreen(SpiceGame game, String screenName,
						TextureRegion texture) {
		super(game, screenName, texture);

		this.game = game;
		
		
		game.getGooglePlusObj().enablePlusButton();

		System.out.println("Spice hasAddedFB=" + hasAddedFB + "game.isSdkInitialized() "+ game.isSdkInitialized());

		// Both levels are null-checked before the user's Facebook state is read, since the SDK
		// object or its games SDK may be absent.
		if (game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null) {

			System.out.println("Spice game.isSdkInitialized() " + game.isSdkInitialized() + " loggedin=" + game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected());

		}

		connectWithFBButtonAdded = false;

		setUpHomeScreenButtons();
		enableSound();

//		add the game title at the top
		float x = AppSettings.SCREEN_W/2 - CommonAssets.gameTitleTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		// Positions are design coordinates scaled by the world size ratio; x centres the image by
		// subtracting half its scaled width from the screen centre, e.g. a 720 wide screen and a
		// 400 wide region at ratio 1 give 360 - 200 = 160.
		float y = 594*AppSettings.getWorldSizeRatio();
		addIcon(CommonAssets.gameTitleTexture, x,y);
		
		setAcceptPopUpShown(false);
	}

	/**
	 * Starts playing the background music.
	 */
	private void enableSound() {
		AudioManager.getInstance().playMusic();
	}

	/**
	 * Later calls ignore both arguments and return the first instance; game must be a SpiceGame or
	 * the cast throws ClassCastException.
	 */
	public static HomeScreen getInstance(Game game, String screenName) {
		if(homeScreenInstance==null){
			homeScreenInstance = new HomeScreen((SpiceGame) game,screenName,CommonAssets.backGroundTexture);
		}
		return homeScreenInstance;
	}


	/*
	 * Sets up the Home screen buttons and initializes them
	 */
	public void setUpHomeScreenButtons() {

		// Each action below returns false, so it never reports itself finished; clearing its
		// button's actions is what stops it from running again on later frames when it is attached
		// there.
		Action LevelScreenAction = new Action(){

			@Override
			public boolean act(float delta) {

				ScreenManager.loadLevelsScreen();
				playButton.clearActions();
				return false;
			}
		};

		Action SettingAction = new Action() {

			@Override
			public boolean act(float delta) {

				ScreenManager.loadSettingsScreen();
				settingBtn.clearActions();
				return false;
			}
		};

		Action HelpFriendAction = new Action() {

			@Override
			public boolean act(float delta) {

				// With a coupon, its id plus a usage hint becomes the text the share helper sends;
				// without one, a small popup tells the player to play more and hides itself after
				// 3 seconds.
				if(CouponManger.getInstance().hasCoupons()){
					String couponId =CouponManger.getInstance().getCoupon();
					String couponText = couponId+"  Use it to unlock levels.";
					game.getSdkObject().getShareBackHelper().SetSendCouponString(couponText);
				}
				else 
				{
					JustTextPopupSmallText popup = new JustTextPopupSmallText(CouponAssets.ask_button, HomeScreen.this.getStage());
					popup.txt1.setText("Play More\n to Generate more\nCoupons.");
					popup.txt1.setBitMapFont(CouponAssets.popUp48.font, true);
					popup.txt1.getBitMapFont().setColor(Color.BLACK);
					popup.showPop();
					popup.hidePopupAfterSomeTime(3);
					System.out.println("SpiceCoupon "+"No coupons");
				}

				HelpTheFriends.clearActions();
				return false;
			}
		};

		Action RedeemFriendAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				// A new popup is built on each run, bound to this screen's stage and the game.
				new AskCouponPopup(CouponAssets.ask_button, HomeScreen.this.getStage(), game).showPop();
				ReedemCoupon.clearActions();
				return false;
			}
		};

		
		float playButtonX = AppSettings.SCREEN_W/2 - CommonAssets.playHomeButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float playButtonY = 465*AppSettings.getWorldSizeRatio();
				
		float settingsButtonX = AppSettings.SCREEN_W/2 - CommonAssets.settingsButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float settingsButtonY = 324*AppSettings.getWorldSizeRatio();

		playButton = SpiceGraphicsUtils.getSmartImageWithPostion(CommonAssets.playHomeButtonTexture, playButtonX, playButtonY, LevelScreenAction);
		getStage().addActor(playButton);


		settingBtn= SpiceGraphicsUtils.getSmartImageWithPostion(CommonAssets.settingsButtonTexture, settingsButtonX, settingsButtonY, SettingAction);
		getStage().addActor(settingBtn);

		if(game.isCouponSystemActive())
		{

			HelpTheFriends = SpiceGraphicsUtils.getShakeButton(CouponAssets.home_coupon_region, HelpFriendAction);

			// Anchors the button's right edge at 97.5% of stage width and its bottom at 2.5% of
			// stage height; with an 800 wide stage and a 100 wide button, x is 780 - 100 = 680.
			float helpButtonX = getStage().getWidth()*0.975f - HelpTheFriends.getWidth();
			float helpButtonY = getStage().getHeight()*0.025f;

			HelpTheFriends.setPosition(helpButtonX, helpButtonY);

			getStage().addActor(HelpTheFriends);
			
			ReedemCoupon = SpiceGraphicsUtils.getShakeButton(CouponAssets.home_coupon_redeem_button, RedeemFriendAction);

			// The redeem button mirrors the help button in the bottom-left corner, inset 2.5% of
			// each stage dimension.
			float redeemButtonX = getStage().getWidth()*0.025f;
			float redeemButtonY = getStage().getHeight()*0.025f;
			ReedemCoupon.setPosition(redeemButtonX, redeemButtonY);
			getStage().addActor(ReedemCoupon);

		}


	}

	private void AddFBButtonIfPossible() {


		// Nothing is built when social features are off, and connectWithFbButton then stays null.
		if(game.isSocialEnabled()){
			Action fbButtonListener = new Action() {

				@Override
				public boolean act(float delta) {

					FbHandler.loginWithfb(game,0);

					connectWithFbButton.clearActions();
					return false;
				}
			};

			float  fbButtonX = AppSettings.SCREEN_W/2 - SocialAssets.connectFBButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
			float fbButtonY;
			
			// The button sits higher, at 185 design units, when the coupon buttons occupy the
			// bottom corners, and at 37 otherwise.
			if( game.isCouponSystemActive())
			{
				fbButtonY = 185*AppSettings.getWorldSizeRatio();	
			}
			else {
				fbButtonY = 37*AppSettings.getWorldSizeRatio();	
			}

			connectWithFbButton = SpiceGraphicsUtils.getSmartImageWithPostion(SocialAssets.connectFBButtonTexture, fbButtonX, fbButtonY, fbButtonListener);
			connectWithFBButtonAdded = true;
			getStage().addActor(connectWithFbButton);

			// The button is always added to the stage first and is only hidden when the current
			// user is already Facebook connected, so showLoginButton can reveal it later.
			if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			{
				boolean fbConnected = game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected();
				if(fbConnected)
				{
					connectWithFbButton.setVisible(false);
					connectWithFBButtonAdded = false;
				}
			}

		}



	}



	public void hideMessagesButton() {
		if(game.isFbNotificationEnabled())
		{
			// Acts only after the deferred Facebook setup has run; each widget is null-checked
			// because either may be unset.
			if(hasAddedFB){
				if(messageNumberLabel != null){
					messageNumberLabel.setVisible(false);
				}
				if(messageButton != null){
					messageButton.setVisible(false);
				}
			}
		}

	}

	
	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// An open accept-request popup is closed and the screen stays; otherwise the screen
		// manager is ended.
		if(!ScreenManager.isIgnoreKeyBackEvent()){
			if(PopUpManager.getInstance().isAcceptRequestPopUpShown()){
				PopUpManager.getInstance().closeAcceptRequestPopUp();
			}else{
				ScreenManager.end();
			}
		}		
	}

	/**
	 * Precondition: connectWithFbButton is assigned only by AddFBButtonIfPossible, so this method
	 * and hideLoginButton need render to have run with the SDK initialized and social features on.
	 */
	public void showLoginButton()
	{
		connectWithFbButton.setVisible(true);
	}

	public void hideLoginButton()
	{
		connectWithFbButton.setVisible(false);
	}


	@Override
	public void render(float delta) {
		super.render(delta);

		// SDK initialization can finish after construction, so this check repeats each frame until
		// it succeeds once.
		if(!hasAddedFB){
			if(game != null && game.isSdkInitialized()){

				AddFBButtonIfPossible();
				hasAddedFB = true;
			}
		}
		
		
		if(Gdx.input.isKeyPressed(Keys.EXPLORER))
		{
		}


	}

	/**
	 * Plain flag for callers; the constructor starts it at false.
	 */
	public boolean isAcceptPopUpShown() {
		return acceptPopUpShown;
	}

	public void setAcceptPopUpShown(boolean acceptPopUpShown) {
		this.acceptPopUpShown = acceptPopUpShown;
	}


}
