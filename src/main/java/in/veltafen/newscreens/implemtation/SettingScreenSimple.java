/*
 * Builds the settings screen: sound and notification on/off buttons with their labels, a centred
 * privacy-policy link, and a Facebook logout button that is added later, once the SDK is up. The
 * constructor sets up the background, the logout action and the static elements. render then adds
 * the Facebook button a single time after game.isSdkInitialized() turns true. Both toggles read
 * and write their state through CloudSynchronizer, so the button textures always match the stored
 * setting when the screen opens and after each tap.
 */
package in.veltafen.newscreens.implemtation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.basicScreens.AbstractSettingScreen;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebooknew.FacebookPopupMangerNew;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.logging.SystemLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.BackgroundDrawer;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

public class SettingScreenSimple extends AbstractSettingScreen {
	
	private SpiceButton notificationOnOffButton;
	private SpiceButton soundOnOffButton;
	/**
	 * Built in addButtonActions before any button exists, then handed to getShakeButton when the
	 * Facebook button is created; render waits for it to be non-null.
	 */
	private Action fbButtonListener;
	/**
	 * Set after the first attempt to add the Facebook button, even when social features are off,
	 * so the attempt is made only once per screen.
	 */
	private boolean hasAddedFB=false;
	/**
	 * Null until AddFBButtonIfPossible runs with social enabled; hideFbButton and the logout
	 * callback both dereference it.
	 */
	private SmartModel fbLogoutButton;
	private SpiceGame game;

	
	/**
	 * game is stored in the field before the listeners and the policy click handler are built,
	 * because those read the field.
	 */
	public SettingScreenSimple(SpiceGame game, String screenName) {
		super(game, screenName);
		game.getGooglePlusObj().disablePlusButton();
		BackgroundDrawer bg=new BackgroundDrawer(getStage());
		getStage().addActor(bg);
		this.game=game;
		addButtonActions();
		setUpScreenElements();
		if (game.isBackButtonEnabled()) {
			addBackButtonforHomeScreen();
		}
	}
	
	private void addButtonActions() {		
		
		// When run, shows the dimmed overlay, starts the Facebook logout and clears the button's
		// actions; returning false signals the action is not finished, and clearActions removes
		// it. On success the callback shows the logout popup and hides the button; otherwise it
		// shows the failure popup and the button stays.
		fbButtonListener = new Action() {
			@Override
			public boolean act(float delta) {
				FacebookPopupMangerNew.getInstance(game, getStage()).ShowBlackBgandText();
				FbHandlerNew.initiateLogout(game, new GameUserLogoutCallback() {
					@Override
					public void done(boolean status) {
						if (status) {
							FacebookPopupMangerNew.getInstance(game, getStage()).showLogoutPopup();
							fbLogoutButton.setVisible(false);
							SystemLogger.P1("Logout success");
						} else {
							FacebookPopupMangerNew.getInstance(game, getStage()).showLogoutFailPopup();
							SystemLogger.P1("Logout failed");
						}
					}
				});
				fbLogoutButton.clearActions();
				return false;
			}
		};
		
	}

	
	private void setUpScreenElements(){
		float screenW = AppSettings.SCREEN_W;
		float screenH = AppSettings.SCREEN_H;
		// Labels sit at one sixth of the screen width and buttons at three fifths, with sound at a
		// quarter height and notification at half height; on a hypothetical 1080-wide screen,
		// labels start at x = 180 and buttons at x = 648.
		float soundLabelX = screenW/6f ;
		float soundLabelY = screenH/4f ;
		float notificationLabelX = screenW/6f ;
		float notificationLabelY = screenH*2/4f ;
		float soundOnOffButtonX = screenW*3/5f ;
		float soundOnOffButtonY = screenH /4f ;
		float notificationOnOffButtonX = screenW*3/5f ;
		float notificationOnOffButtonY = screenH *2/4f ;
		
		Label label;
		
		
		addLabel("Sound", soundLabelX, soundLabelY,CommonAssets.popUp48);
		// The string argument picks both the stored setting and the field that receives the new
		// button.
		drawOnOffButton(soundOnOffButtonX, soundOnOffButtonY,"sound");
		addLabel("Notification", notificationLabelX, notificationLabelY,CommonAssets.popUp48);
		drawOnOffButton(notificationOnOffButtonX, notificationOnOffButtonY,"notification");
		
		// The label spans the full screen width with centred text, so the whole row is tappable;
		// its y comes from 150 target-device units.
		label = addLabel("Privacy Policy", 0, SpiceUIUtils.convertFromTargetToActualDevice(150),CommonAssets.popUp48);
		label.setWidth(screenW);
		label.setAlignment(Align.center);
		label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Does nothing when no policy caller is set.
				if (game !=null && game.getPolicyCaller() !=null) {
					game.getPolicyCaller().showPolicy();
				}
			}
		});
		
		// Must run after both drawOnOffButton calls, since it attaches listeners to the button
		// fields those calls fill.
		addButtonListeners();
		
		
	}

	private void addButtonListeners(){
		
		ActorGestureListener soundOnOffButtonListener = new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				toggleSound();		
			}

		};
		soundOnOffButton.addListener(soundOnOffButtonListener);
		
		ActorGestureListener notificationOnOffButtonListener = new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				toggleNotification();
			}
		};
		notificationOnOffButton.addListener(notificationOnOffButtonListener);
		
	

		
	}
	
	private void toggleNotification(){
		// Reads the stored value rather than the texture, flips it, then swaps the texture to
		// match.
		boolean isNotifEnabled = CloudSynchronizer.getInstance().isNotificationEnabled();
		if(isNotifEnabled){
			CloudSynchronizer.getInstance().setNotificationEnabled(false);
			notificationOnOffButton.setTextureRegion(CommonAssets.offButtonTexture, true);
			

		}else {
			CloudSynchronizer.getInstance().setNotificationEnabled(true);
			notificationOnOffButton.setTextureRegion(CommonAssets.onButtonTexture, true);
		

		}
		
	}
	private void toggleSound(){
		boolean isSoundEnabled = CloudSynchronizer.getInstance().isSoundEnabled();
		// Sound also stops or restarts the music at once, along with the persisted flag.
		if(isSoundEnabled){
			CloudSynchronizer.getInstance().setSoundEnabled(false);
			AudioManager.getInstance().stopMusic();
			soundOnOffButton.setTextureRegion(CommonAssets.offButtonTexture, true);
			

		}else {
			CloudSynchronizer.getInstance().setSoundEnabled(true);
			AudioManager.getInstance().playMusic();
			soundOnOffButton.setTextureRegion(CommonAssets.onButtonTexture, true);

		}
		
	}	
	
	
	private void hideFbButton() {
		// Hides the button only when the SDK is available and reports the user is not connected to
		// Facebook; without an SDK the button stays visible.
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK()!=null) {		
			boolean fbConnected=game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected() ;
			if(!fbConnected) {
				fbLogoutButton.setVisible(false);
			}
		}
	}
	private void drawOnOffButton(float onOffButtonX, float onOffButtonY, String soundorNotification){
		// Any string other than "notification" or "sound" leaves the state false and creates no
		// button, leaving both fields untouched.
		boolean buttonState = false;
		if(soundorNotification.equals("notification")){
			buttonState = CloudSynchronizer.getInstance().isNotificationEnabled();

		}else if(soundorNotification.equals("sound")){
			buttonState = CloudSynchronizer.getInstance().isSoundEnabled();

		}
		
		TextureRegion onOffButtontexture;
		
		if(buttonState){
			onOffButtontexture = CommonAssets.onButtonTexture;
		}else{
			onOffButtontexture = CommonAssets.offButtonTexture;
		}
		if(soundorNotification.equals("notification")){
			notificationOnOffButton = addButton(onOffButtontexture, onOffButtonX, onOffButtonY);

		}else if(soundorNotification.equals("sound")){
			soundOnOffButton = addButton(onOffButtontexture, onOffButtonX, onOffButtonY);

		}
	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// Navigation home is skipped while ScreenManager is set to ignore back-key events.
		if (!ScreenManager.isIgnoreKeyBackEvent()) {
			ScreenManager.loadHomeScreen();		
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);	
		if (!hasAddedFB && game != null && game.isSdkInitialized() && fbButtonListener != null) {
			AddFBButtonIfPossible();
			hasAddedFB = true;
		}
	}
	
	
	private void AddFBButtonIfPossible() {
		if(game.isSocialEnabled()) {			
			// Centres the button horizontally using the texture width scaled by the world size
			// ratio.
			float fbButtonX = AppSettings.SCREEN_W / 2f - (SocialAssets.connectFBButtonTexture.getRegionWidth()
					* AppSettings.getWorldSizeRatio() / 2f);
			float fbButtonY;
			// With the coupon system active, the button sits low at 185 scaled units; otherwise it
			// sits at 80% of the stage height.
			if(game.isCouponSystemActive()) {
				fbButtonY = 185  * AppSettings.getWorldSizeRatio();
			} else {
				fbButtonY = getStage().getHeight() * 0.8f;
			}
			fbLogoutButton = SpiceGraphicsUtils.getShakeButton(SocialAssets.logoutFBButtonTexture, fbButtonListener);
			fbLogoutButton.setPosition(fbButtonX, fbButtonY);
			getStage().addActor(fbLogoutButton);
			hideFbButton();
		}
	}
	
	
	
}
