/*
 * Builds the settings screen: labels and on/off switches for sound and notifications, a privacy
 * policy link, an optional back button, and a Facebook logout button that appears once the SDK is
 * ready. Switch state lives in the CloudSynchronizer singleton, and each toggle writes the flipped
 * flag there before swapping the switch texture. The constructor lays out the switches before
 * addButtonListeners attaches touch handlers, so that order must hold. The logout button is
 * created lazily from render, and showLogoutButton and hideLogoutButton only act once it exists.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebook.FbHandler;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

public class SettingsScreen extends BasicScreen {

	/**
	 * Shared instance handed out by getInstance, so the screen and its actors are built only on
	 * the first call.
	 */
	private static SettingsScreen instance;

	private SpiceButton soundOnOffButton;
	private SpiceButton notificationOnOffButton;
	private SpiceButton fbLogoutButton;
	private SmartModel backButton;

	/**
	 * Written when the logout button is hidden because the user is not Facebook-connected.
	 */
	private boolean logOutButtonShown;
	
	private SpiceGame game;
	
	/**
	 * Set after the first render in which the SDK is initialized, so the logout button is added at
	 * most once.
	 */
	boolean hasAddedFB = false;

	/*
	 * Constructors
	 */

	public SettingsScreen(SpiceGame game, String screenName) {
		super(game, screenName);
		this.game = game;
		setBackgroundTexture(CommonAssets.backGroundTexture);
		setUpScreenElements();
		if (game.isBackButtonEnabled()) {
			addBackButton();
		}
	}

	/**
	 * Later calls return the first instance, and their arguments are ignored.
	 */
	public static SettingsScreen getInstance(SpiceGame game, String screenName) {
		if (instance == null) {
			instance = new SettingsScreen(game, screenName);
		}
		return instance;
	}

	void addBackButton() {
		// Returning false keeps the action alive, so it clears itself after loading the home
		// screen to avoid loading it again on the next frame.
		Action HomeAction = new Action() {
			public boolean act(float delta) {
				ScreenManager.loadHomeScreen();
				backButton.clearActions();
				return false;
			}
		};

		backButton = SpiceGraphicsUtils.getSmartImage(
				CommonAssets.backButtonTexture, HomeAction);
		// Pins the button to the top-left corner, since stage y grows upward from the bottom.
		backButton.setPosition(0, getStage().getHeight()
						- backButton.getHeight());
		getStage().addActor(backButton);
	}



	private void setUpScreenElements() {

		// Labels sit at one sixth of the width and switches at three fifths, in rows at one
		// quarter and one half of the height; on a 600 by 800 screen that gives x 100 and 360, y
		// 200 and 400.
		float soundLabelX = AppSettings.SCREEN_W/6;
		float soundLabelY = AppSettings.SCREEN_H/4;

		float notificationLabelX = AppSettings.SCREEN_W/6;
		float notificationLabelY = AppSettings.SCREEN_H * 2/4;

		float soundOnOffButtonX = AppSettings.SCREEN_W * 3/5;
		float soundOnOffButtonY = AppSettings.SCREEN_H/4;

		float notificationOnOffButtonX = AppSettings.SCREEN_W * 3/5;
		float notificationOnOffButtonY = AppSettings.SCREEN_H * 2/4;

		addLabel("Sound", soundLabelX, soundLabelY, CommonAssets.popUp48);
		drawOnOffButton(soundOnOffButtonX, soundOnOffButtonY, "sound");

		addLabel("Notification", notificationLabelX, notificationLabelY, CommonAssets.popUp48);
		drawOnOffButton(notificationOnOffButtonX, notificationOnOffButtonY, "notification");
		
		
		// The policy label's x is 1.3 times the label column, for example 130 when the sound label
		// is at 100.
		Actor actor = addLabel("Privacy Policy", 
				(int)(soundLabelX * 1.3),
				SpiceUIUtils.convertFromTargetToActualDevice(250), 
				CommonAssets.popUp48);
	
	
		
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Both checks are needed because the game or its policy caller may be absent, and
				// then a click does nothing.
				if(game != null && game.getPolicyCaller() != null)
				{
					game.getPolicyCaller().showPolicy();
				}
			}
		});
		// Must run after drawOnOffButton has assigned both switch fields, or adding listeners
		// would fail on null.
		addButtonListeners();
		
	}

	private void addButtonListeners() {

		EventListener soundOnOffButtonListener = new ActorGestureListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				toggleSound();
			};
		};
		soundOnOffButton.addListener(soundOnOffButtonListener);

		EventListener notificationOnOffButtonListener = new ActorGestureListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				toggleNotification();
			};
		};
		notificationOnOffButton.addListener(notificationOnOffButtonListener);
	}

	/**
	 * With social features disabled no listener is added, so the button would not react.
	 */
	private void addFBLogoutButtonListener() {
		if(game.isSocialEnabled())
		{
			ActorGestureListener listener = new ActorGestureListener() {
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// The progress pop-up is shown before the logout call so the user sees it
					// while the logout runs.
					PopUpManager.getInstance().showProgressPopUp();
					FbHandler.doFBLogout(game);
				};
				
				
			};
			fbLogoutButton.addListener(listener);
		}
	}	

	public void hideLogoutButton()
	{
		if(fbLogoutButton != null)
		{
			fbLogoutButton.setVisible(false);
		}
	}

	/**
	 * @param onOffButtonX
	 * @param onOffButtonY
	 */
	private void drawOnOffButton(float onOffButtonX, float onOffButtonY,
			String buttonType) {
		TextureRegion buttonTexture;
		boolean buttonState = false;
		if (buttonType == "notification") {
			buttonState = CloudSynchronizer.getInstance()
					.isNotificationEnabled();
		} else if (buttonType == "sound") {
			buttonState = CloudSynchronizer.getInstance().isSoundEnabled();
		}
		if (buttonState == true) {
			buttonTexture = CommonAssets.onButtonTexture;
		} else {
			buttonTexture = CommonAssets.offButtonTexture;
		}
		if (buttonType == "notification") {
			notificationOnOffButton = addButton(buttonTexture, onOffButtonX,
					onOffButtonY);
		} else if (buttonType == "sound") {
			soundOnOffButton = addButton(buttonTexture, onOffButtonX,
					onOffButtonY);
		}
	}

	/**
	 * Reads the stored flag, writes its opposite, then shows the texture matching the new value.
	 */
	protected void toggleNotification() {
		boolean isNotifEnabled = CloudSynchronizer.getInstance().isNotificationEnabled();
		if (isNotifEnabled) {
			CloudSynchronizer.getInstance().setNotificationEnabled(false);
			notificationOnOffButton.setTextureRegion(
					CommonAssets.offButtonTexture, true);
		} else {
			CloudSynchronizer.getInstance().setNotificationEnabled(true);
			notificationOnOffButton.setTextureRegion(CommonAssets.onButtonTexture,
					true);
		}
	}

	protected void toggleSound() {
		boolean isSoundEnabled = CloudSynchronizer.getInstance().isSoundEnabled();
		if (isSoundEnabled) {
			CloudSynchronizer.getInstance().setSoundEnabled(false);
			// Music is stopped or started together with the stored flag, so turning sound on also
			// resumes music at once.
			AudioManager.getInstance().stopMusic();
			soundOnOffButton.setTextureRegion(CommonAssets.offButtonTexture,
					true);
		} else {
			CloudSynchronizer.getInstance().setSoundEnabled(true);
			AudioManager.getInstance().playMusic();
			soundOnOffButton
					.setTextureRegion(CommonAssets.onButtonTexture, true);
		}
	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// The home screen is loaded only when the screen manager is not set to ignore back-key
		// events.
		if(!ScreenManager.isIgnoreKeyBackEvent())
		{
			ScreenManager.loadHomeScreen();
		}
	}
	
	public void showLogoutButton()
	{
		if(fbLogoutButton != null)
		{
			fbLogoutButton.setVisible(true);
		}
	}
	
	private void makeLogoutButtonInvisibleIfNeeded()
	{
		// Hiding happens only when both SDK objects exist and the current user is not
		// Facebook-connected; otherwise the button stays visible.
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
		{
		boolean fbConnected = game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected();
		if(!fbConnected)
		{
			if(fbLogoutButton != null)
			{
				fbLogoutButton.setVisible(false);
				logOutButtonShown = false;
			}
		}
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// the logout button is added once, after the SDK has been initialized
		if (!hasAddedFB && game != null && game.isSdkInitialized()) {
			AddFBButtonIfPossible();
			// Set even when social features are disabled, so the button is never attempted again.
			hasAddedFB = true;
		}
	}
	
	private void AddFBButtonIfPossible() {
		if (game.isSocialEnabled()) {
		
			TextureRegion fbLogoutButtonTexture = SocialAssets.logoutFBButtonTexture;
			// Centres the button horizontally: half the screen width minus half the texture width
			// scaled to the device.
			float fbButtonX = (AppSettings.SCREEN_W/2) - SpiceUIUtils.convertFromTargetToActualDevice(fbLogoutButtonTexture.getRegionWidth()/2);
			float fbButtonY = 3 * AppSettings.SCREEN_H/4;
			fbLogoutButton = addButton(fbLogoutButtonTexture, fbButtonX, fbButtonY);
	
			// Visibility is fixed before the listener is attached, so unconnected users never see
			// the button.
			makeLogoutButtonInvisibleIfNeeded();
			addFBLogoutButtonListener();
		}
	}

}
