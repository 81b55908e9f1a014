/*
 * Builds a home screen from a background, a title, play and settings buttons, optional coupon
 * buttons in the bottom corners and a Facebook connect button. The button actions are built first
 * and handed to the button factories when each button is made. The Facebook button is added later:
 * render checks every frame until the SDK reports it is initialized, then adds the button once and
 * hides it again if the user is already connected. The back key ends the screen manager unless the
 * event is being ignored or a Facebook popup is open.
 */
package in.veltafen.newscreens.implemtation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.basicScreens.AbstractHomeScreen;
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.coupons.system.popup.AskCouponPopup;
import in.veltafen.coupons.system.popup.JustTextPopupSmallText;
import in.veltafen.coupons.system.popup.WhatsAppSendPopup;
import in.veltafen.facebooknew.FacebookPopupMangerNew;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.logging.SystemLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.BackgroundDrawer;
import in.veltafen.ui.SpiceGraphicsUtils;

public class HomeScreenBasic extends AbstractHomeScreen {

	private SmartModel connectWithFbButton;
	private SmartModel playButton;
	private SmartModel settingBtn;
	
	private SmartModel HelpTheFriends;
	private SmartModel ReedemCoupon;
	

	private Action LevelScreenAction;
	private Action SettingAction;
	
	private Action HelpFriendAction;
	private Action RedeemFriendAction;

	private Action fbButtonListener;

	private SpiceGame game;

	public HomeScreenBasic(SpiceGame game, String screenName) {
		super(game, screenName);
		
		game.getGooglePlusObj().enablePlusButton();
		
		// Added before every other actor, so the title and buttons added later are drawn on top of
		// it.
		BackgroundDrawer bg = new BackgroundDrawer(getStage());
		getStage().addActor(bg);
		
		this.game = game;
		SystemLogger.P1("VeltafenHomeScreen");
		// Only the SDK object and games SDK are null-checked; getCurrentGameUser() is called
		// without a check.
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			System.out.println("Spice game.isSdkInitialized() "+game.isSdkInitialized()+" loggedin="+game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected());
		
		// Must run before setUpHomeScreenButtons, because that method passes these action fields
		// to the button factory when each button is created; swapping the two calls would pass
		// null actions.
		addActionsForButtons();

		setUpHomeScreenButtons();
		enableSound();
		
		
	}

	private void setUpHomeScreenButtons() 
	{

		addGameName();

		// Centres the scaled texture horizontally: with SCREEN_W 720, region width 200 and ratio
		// 1, x = 360 - 100 = 260.
		float playButtonX = (AppSettings.SCREEN_W / 2)
				- (CommonAssets.playHomeButtonTexture.getRegionWidth()
						* AppSettings.getWorldSizeRatio() / 2);
		// Design-unit heights are scaled by the world size ratio, so play (465) sits above
		// settings (324) and below the title (594).
		float playButtonY = 465 * AppSettings.getWorldSizeRatio();
		
		
		float settingsButtonX = (AppSettings.SCREEN_W / 2)
				- (CommonAssets.settingsButtonTexture.getRegionWidth()
						* AppSettings.getWorldSizeRatio() / 2);
		float settingsButtonY = 324 * AppSettings.getWorldSizeRatio();

		playButton = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.playHomeButtonTexture, LevelScreenAction);
		playButton.setPosition(playButtonX, playButtonY);
		getStage().addActor(playButton);

		settingBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.settingsButtonTexture, SettingAction);
		settingBtn.setPosition(settingsButtonX, settingsButtonY);
		getStage().addActor(settingBtn);
		
		// When the coupon system is off, HelpTheFriends and ReedemCoupon stay null and their
		// actions are never attached to a button.
		if(game.isCouponSystemActive())
		AddCouponAssets();
		
		
	}

	
	private void AddCouponAssets() {
		// The help button's right edge sits at 97.5% of the stage width, leaving a 2.5% margin.
		// The redeem button starts 2.5% from the left edge, and both sit 2.5% above the bottom.
		float helpButtonX = ((getStage().getWidth()*0.975f))- (CouponAssets.home_coupon_region.getRegionWidth() * AppSettings.getWorldSizeRatio());
		float helpButtonY = (getStage().getHeight()*0.025f);
		
		float redeemButtonX = ((getStage().getWidth()*0.025f));
		float redeemButtonY = (getStage().getHeight()*0.025f);
		
		
		HelpTheFriends = SpiceGraphicsUtils.getShakeButton(CouponAssets.home_coupon_region, HelpFriendAction);
		HelpTheFriends.setPosition(helpButtonX, helpButtonY);
		getStage().addActor(HelpTheFriends);

		ReedemCoupon = SpiceGraphicsUtils.getShakeButton(CouponAssets.home_coupon_redeem_button, RedeemFriendAction);
		ReedemCoupon.setPosition(redeemButtonX, redeemButtonY);
		getStage().addActor(ReedemCoupon);

	}

	private void addGameName() {
		float x = (AppSettings.SCREEN_W / 2)
				- (CommonAssets.gameTitleTexture.getRegionWidth()
						* AppSettings.getWorldSizeRatio() / 2);
		float y = 594 * AppSettings.getWorldSizeRatio();

		addIcon(CommonAssets.gameTitleTexture, x, y);
	}

	private void addActionsForButtons() 
	{
		// connectWithFbButton is only assigned in AddFBButtonIfPossible, so this action can only
		// fire once that button exists.
		fbButtonListener = new Action() 
		{
			@Override
			public boolean act(float delta) 
			{				
				FacebookPopupMangerNew.getInstance(game,getStage()).ShowBlackBgandText();
				FbHandlerNew.initiateLogin(game,new GameUserLoginCallBack() {
					
					@Override
					public void done(GameUser user) {
						FacebookPopupMangerNew.getInstance(game,getStage()).showWelcomePopup();
						connectWithFbButton.setVisible(false);
					}
					
					@Override
					public void cancelled() {
						FacebookPopupMangerNew.getInstance(game,getStage()).showLoginFailPopup();
						SystemLogger.P1("login Cancelled");
					}
				});
				
				// Runs right after the login request is started, before either callback fires.
				connectWithFbButton.clearActions();
				return false;
			}
		};
		
		LevelScreenAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadLevelsScreen();
				playButton.clearActions();
				return false;
			}
		};
		
		
		SettingAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadNewSettingScreen();
				settingBtn.clearActions();
				return false;
			}
		};
		
		
		HelpFriendAction = new Action() {
			@Override
			public boolean act(float delta) {
				
				// With a coupon, its id plus a usage hint is given to the share helper and the
				// WhatsApp popup is shown. Otherwise a small text popup asks the player to play
				// more, and hides itself after 3 time units.
				if(CouponManger.getInstance().hasCoupons())	
				{
					String couponId = CouponManger.getInstance().getCoupon();
					String couponText = couponId+"  Use it to unlock levels.";
					
					game.getSdkObject().getShareBackHelper().SetSendCouponString(couponText);
					
					WhatsAppSendPopup popup=new WhatsAppSendPopup(CommonAssets.popUpBigBoardTexture, getStage(),game);
					 popup.showPop();
					
					
				}
				
				else
				{
					
					JustTextPopupSmallText popup=new JustTextPopupSmallText(CommonAssets.popUpBigBoardTexture, getStage());
					popup.txt1.setText("Play More\n to Generate more\nCoupons.");
					popup.txt1.setBitMapFont(CouponAssets.popUp48.font, true);
					
					popup.txt1.getBitMapFont().setColor(Color.BLACK);
					popup.showPop();
					popup.hidePopupAfterSomeTime(3);
					
					
					System.out.println("SpiceCoupon No coupons");
				}
				
				
				
				HelpTheFriends.clearActions();
				return false;
			}
		};
		
		
		RedeemFriendAction = new Action() {
			@Override
			public boolean act(float delta) {
				
				
				AskCouponPopup popup=new AskCouponPopup(CommonAssets.popUpBigBoardTexture, getStage(),game);
				 popup.showPop();
								
				ReedemCoupon.clearActions();
				return false;
			}
		};
		
		
		
	}

	private void enableSound() {
		AudioManager.getInstance().playMusic();
	}

	/**
	 * One-shot flag: the Facebook button is added on the first frame the SDK is initialized and
	 * never again; if the SDK never initializes, no button is added.
	 */
	boolean hasAddedFB=false;
	@Override
	public void render(float delta) {
		super.render(delta);
		
		if(!hasAddedFB)
		{
			if (game != null && game.isSdkInitialized())
			{
				AddFBButtonIfPossible();
				hasAddedFB=true;
			}
		}

	}

	private void AddFBButtonIfPossible() 
	{
		if (game.isSocialEnabled()) 
		{
			if(game.isFbNotificationEnabled())
			{
			}

			float fbButtonX = (AppSettings.SCREEN_W / 2)
					- (SocialAssets.connectFBButtonTexture
							.getRegionWidth() * AppSettings.getWorldSizeRatio() / 2);
			
			float fbButtonY;
			
			// The button sits higher (185) when the coupon system is active and lower (37) when it
			// is not.
			if (game.isCouponSystemActive()) {
				fbButtonY = 185 * AppSettings.getWorldSizeRatio();
			}
			else {
				fbButtonY = 37 * AppSettings.getWorldSizeRatio();
			}
				
			
			connectWithFbButton = SpiceGraphicsUtils
					.getSmartImageWithPostion(
							SocialAssets.connectFBButtonTexture,
							fbButtonX, fbButtonY, fbButtonListener);

			getStage().addActor(connectWithFbButton);
			// Runs right after the button is added, so users who are already connected never see
			// it.
			hideFbButton();
		}
	}

	private void hideFbButton() {

		// The second if has no braces and only runs when both SDK objects are non-null; otherwise
		// the button stays visible.
		if(game.getSdkObject()!= null && game.getSdkObject().getGamesSDK() != null)
		if (game.getSdkObject().getGamesSDK().getCurrentGameUser()
				.isUserFbConnected()) {
			
			connectWithFbButton.setVisible(false);
		} 

	}



	@Override
	public void keyBackPressed() 
	{
		super.keyBackPressed();  
		if(!ScreenManager.isIgnoreKeyBackEvent())
		{

			if(!FacebookPopupMangerNew.getInstance(game, getStage()).isPopUpShown())
			{
				ScreenManager.end();	
			}
		}
	}

}
