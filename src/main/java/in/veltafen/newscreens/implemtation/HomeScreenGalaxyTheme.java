/*
 * Builds the galaxy-themed home screen from a background texture, a title, a play button, a coin
 * board group, a side menu and a delayed first-install tutorial overlay. The constructor builds
 * the actions first, then the buttons, starts the music and schedules the tutorial. The menu opens
 * from an on-screen icon or the device Menu key. Once the SDK is initialized, render adds the
 * Facebook button and shows the game start popups, once only. The back key is offered to each open
 * popup and the menu in turn, and the screen manager ends only when none of them handles it. show
 * and hide turn an icon on the session interface on and off.
 */
package in.veltafen.newscreens.implemtation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.basicScreens.AbstractHomeScreen;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebooknew.FacebookPopupMangerNew;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.HomeScreenMenu;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.logging.SystemLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceGraphicsUtils;

import java.util.Random;

public class HomeScreenGalaxyTheme extends AbstractHomeScreen {

	private SmartModel connectWithFbButton;
	private SmartModel playButton;
	private Action LevelScreenAction;
	private Action fbButtonListener;

	private SpiceGame game;

	/**
	 * Filled by addCoinBoard; the tutorial raises it above the dark overlay.
	 */
	private Group coinBoardGroup;
	
	/**
	 * Tells the tutorial's tap animation which hand texture to show next.
	 */
	private boolean isCursor1;
	
	private Group tutorialGroup;

	private SmartModel handImage;
	
	private HomeScreenMenu menu;
	private Image blackImage;


	public HomeScreenGalaxyTheme(SpiceGame game, String screenName) {
		super(game, screenName);
		
		game.getGooglePlusObj().enablePlusButton();

		setBackgroundTexture(CommonAssets.homescreenBG);

		this.game = game;

		addActionsForButtons();

		setUpHomeScreenButtons();

		enableSound();
		
		addTutorialScreen();
		
		// Stops the system from handling the Menu key, so the stage key listener below receives
		// Keys.MENU.
		Gdx.input.setCatchMenuKey(true);
		
		

	}

	private void setUpHomeScreenButtons() 
	{

		addGameName();

		float playButtonX = (AppSettings.SCREEN_W / 2)
				- (CommonAssets.playHomeButtonTexture.getRegionWidth()
						* AppSettings.getWorldSizeRatio() / 2);
		float playButtonY = 490 * AppSettings.getWorldSizeRatio();

		playButton = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.playHomeButtonTexture, LevelScreenAction);
		playButton.setPosition(playButtonX, playButtonY);
		getStage().addActor(playButton);

		coinBoardGroup = new Group();
		addCoinBoard(coinBoardGroup);
		
		// The first touch-up after the tutorial has been shown removes the overlay and the hand,
		// then removes this listener so that happens only once. Touches made before the tutorial
		// appears, or on installs with no tutorial, leave the listener in place.
		coinBoardGroup.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(tutorialGroup != null) {
					tutorialGroup.remove();
					handImage.remove();
					coinBoardGroup.removeListener(this);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		getStage().addActor(coinBoardGroup);
		
		
		// The menu starts at x 0 and 10% of screen height, and spans 70% of the width and 80% of
		// the height.
		menu = new HomeScreenMenu(game, 0, AppSettings.SCREEN_H * 0.1f, AppSettings.SCREEN_W * 0.7f, AppSettings.SCREEN_H * 0.8f);
		getStage().addActor(menu);
		
		// The menu icon sits near the top-left corner, at 5% of the width and 92% of the height.
		SmartModel homeScreenMenuBtn = SpiceGraphicsUtils.getSmartImageWithPostion(CommonAssets.gameMenuIconTexture, AppSettings.SCREEN_W * 0.05f, AppSettings.SCREEN_H * 0.92f, new Action() {
			@Override
			public boolean act(float delta) {
				showMenu();
				return true;
			}
		});
		
		getStage().addActor(homeScreenMenuBtn);
		
		// A stage-level key listener: the Menu key toggles the menu and consumes the event, and
		// other keys go to the default handling.
		getStage().addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode==Keys.MENU){
					showMenu();
					return true;
				}
				return super.keyDown(event, keycode);
			}
		});
	}

	/**
	 * Toggles the menu, and does nothing until the menu exists.
	 */
	protected void showMenu() {
		if(menu != null){
			if(menu.isVisible()) 
				menu.hide();
			else 
				menu.show();
		}
	}

	private void addGameName() {
		float x = (AppSettings.SCREEN_W / 2)
				- (CommonAssets.gameTitleTexture.getRegionWidth()
						* AppSettings.getWorldSizeRatio() / 2);
		float y = 720 * AppSettings.getWorldSizeRatio();

		addIcon(CommonAssets.gameTitleTexture, x, y);
	}

	private void addActionsForButtons() {

		// Same login flow as the basic home screen: a dark overlay, then a welcome popup and
		// hidden button on success, or a failure popup on cancel.
		fbButtonListener = new Action() {
			@Override
			public boolean act(float delta) {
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
				
				return true;
			}
		};
		

		LevelScreenAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadLevelsScreen();
				return true;
			}
		};
		
		
		@SuppressWarnings("unused")
		Action SettingAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadNewSettingScreen();
				return true;
			}
		};
		
		@SuppressWarnings("unused")
		Action HelpAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadNewHelpScreen();
				return true;
			}
		};
	}

	private void enableSound() {
		AudioManager.getInstance().playMusic();
	}

	/**
	 * Also gates showGameStartPopups, so the start popups appear once per screen instance, on the
	 * first frame after SDK initialization.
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
				
				showGameStartPopups(game, getStage());
				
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

			// The x value is only provisional here; it is recentred after creation, once the
			// image's width is known.
			float fbButtonX = AppSettings.SCREEN_W * 0.5f;
			
			float fbButtonY;
			
			if (game.isCouponSystemActive()) {
				fbButtonY = 185 * AppSettings.getWorldSizeRatio();
			}
			else {
				fbButtonY = 260 * AppSettings.getWorldSizeRatio();
			}
				
			
			connectWithFbButton = SpiceGraphicsUtils
					.getSmartImageWithPostion(
							CommonAssets.fbButtonTexture,
							fbButtonX, fbButtonY, fbButtonListener);
			connectWithFbButton.setX(AppSettings.SCREEN_W * 0.5f - connectWithFbButton.getWidth()/2);
			
			getStage().addActor(connectWithFbButton);
			// Puts the button at index 3 in the stage's draw order instead of at the top.
			connectWithFbButton.setZIndex(3);
			hideFbButton();
		}
	}

	private void hideFbButton() {

		if(game.getSdkObject()!= null && game.getSdkObject().getGamesSDK() != null)
		if (game.getSdkObject().getGamesSDK().getCurrentGameUser()
				.isUserFbConnected()) {
			
			connectWithFbButton.setVisible(false);
		} 

	}



	@Override
	public void resume() {
		super.resume();
		
		
	}

	
	@Override
	public void keyBackPressed() 
	{
		super.keyBackPressed();    
		if(!ScreenManager.isIgnoreKeyBackEvent())
		{
			// Each check gets a chance to consume the back key, in order: leaderboard, transaction
			// history, menu, free popup, then the Facebook popup. A true result from any of them
			// stops the chain before ScreenManager.end().
			if(!game.getLeaderBoardPopUpkeyBack())
			{
				if(!game.getTransactionHoistoryPopUpkeyBack())
				{
					if(menu != null && menu.keyBack())
						return;
					if(!game.getFreePopUpkeyBack()) 
					{
						if(!FacebookPopupMangerNew.getInstance(game, getStage()).isPopUpShown())
						{
							ScreenManager.end();	
						}
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * 
	 * This is setup for background balloons
	 * 
	 * 
	 */
	
	public void setUpBackgroundBalloons()
	{
		
		TextureRegion[]	backTexture = 
		{
				CommonAssets.float_star_verySmall,
				CommonAssets.float_star_small,
				CommonAssets.float_star_big,
		};
		
		
		
	       Random rnd = new Random();  
	       
	       for (int i = 0; i < 50; i++)
	       {
			    // nextInt(3) gives 0 to 2, matching the three entries of backTexture.
			    int index = rnd.nextInt(3);
			    
				// The cast binds to the width alone, then 10% is added: with width 720 this is
				// nextInt(648) + 72, giving 72 to 719. The stage must be at least 2 units wide and
				// high, so that the nextInt bound is positive.
				float randomPositionX = rnd.nextInt( (int) (getStage().getWidth() * 0.9f) )+( (int) getStage().getWidth() * 0.1f ) ;
				float randomPositionY = rnd.nextInt( (int) (getStage().getHeight() * 0.9f) )+( (int) getStage().getHeight() * 0.1f )  ;
				
				
				SmartModel currentBalloon = SpiceGraphicsUtils.getSmartImage(backTexture[index]);
				currentBalloon.setPosition(randomPositionX, randomPositionY);
				currentBalloon.setTextureRegion(backTexture[index], true);
				currentBalloon.setOrigin(currentBalloon.getWidth()/2,currentBalloon.getHeight()/2);
				currentBalloon.startActionMoveFreely(15, (int) getStage().getWidth(), (int) getStage().getHeight(), 50);
				currentBalloon.startActionScale(10, 2f, 2f,100,true);
				
				getStage().addActor(currentBalloon);

	       }
		
	}
	
	/**
	 * Check if this is first install of game or not
	 * @return true if it is first install
	 */
	private boolean checkIfItIsFirstInstall(){
		// First install means free coins are enabled and the cloud-synced TOTAL_INSTALL value is
		// still 0.
		return game.isFreeCoinEnable() && CloudSynchronizer.getInstance().fetchInt("TOTAL_INSTALL")==0;
	}
	
	/**
	 * Loads tutorial screen if its first install
	 */
	private void addTutorialScreen(){
		if(checkIfItIsFirstInstall()){
			// The tutorial appears 2 seconds after the screen is built, and only on a first
			// install.
			new Timer().scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					showTutorialScreen();				
				}
			}, 2);
		}
	}
	
	
	/**
	 * Shows tutorial screen for new install
	 */
	private void showTutorialScreen(){
			
		tutorialGroup = new Group();
		
		blackImage = new Image(CommonAssets.getFree_Bg());
		// Twice the stage size, shifted back by half a stage in each direction, so it covers the
		// whole stage. The 0.9 alpha black tint dims everything beneath it.
		blackImage.setSize(getStage().getWidth() * 2 , getStage().getHeight() * 2);
		blackImage.setBounds(-getStage().getWidth() * 0.5f, -getStage().getHeight() * 0.5f, getStage().getWidth() * 2 , getStage().getHeight() * 2);
		blackImage.setColor(0, 0, 0, 0.9f);
		
		tutorialGroup.addActor(blackImage);
		
		handImage = SpiceGraphicsUtils.getSmartImage(CommonAssets.hand_cursor_1);
		handImage.setPosition(getStage().getWidth() / 2 - handImage.getWidth()/2, getStage().getHeight() / 2 - handImage.getHeight()/2);
		// Bobs the hand forever: wait 2, move up by 5% of the stage width over 1, then move back
		// down.
		handImage.addAction(Actions.forever(Actions.sequence(Actions.delay(2), Actions.moveBy(0, getStage().getWidth() * 0.05f, 1), Actions.moveBy(0, -getStage().getWidth() * 0.05f, 1))));
		
		float tutorial1PosY = 800 * AppSettings.getWorldSizeRatio();
		float tutorial2PosY = 400 * AppSettings.getWorldSizeRatio();
		float tutorial3PosY = 1250 * AppSettings.getWorldSizeRatio();
		Text tutorialText1 = SpiceGraphicsUtils.getText(CommonAssets.popUp72.font, 0, tutorial1PosY, getStage().getWidth(), getStage().getHeight()/3);
		Text tutorialText2 = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, 0, tutorial2PosY, getStage().getWidth(), getStage().getHeight()/3);
		Text tutorialText3 = SpiceGraphicsUtils.getText(CommonAssets.popUp32.font, 0, tutorial3PosY, getStage().getWidth(), getStage().getHeight()/3);
		
		// Runs alongside the bob action: after 1, the hand glides to 68% of the width and 70% of
		// the height over 2, which points at the coin board area.
		handImage.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(getStage().getWidth() * 0.68f, getStage().getHeight() * 0.7f, 2), Actions.delay(2)));
		handImage.setTouchable(Touchable.disabled);		
		// With false, the first swap (after 3 and then every 0.7) sets hand_cursor_1 and flips the
		// flag, and the next sets hand_cursor_2.
		isCursor1 = false;
		
		// Alternates the hand cursor texture to animate a tap
		Action changeTexture = new Action() {
			@Override
			public boolean act(float delta) {
				handImage.setTextureRegion(isCursor1 ? CommonAssets.hand_cursor_2 : CommonAssets.hand_cursor_1, true);
				isCursor1 = !isCursor1;
				return true;
			}
		};
		
		handImage.addAction(Actions.sequence(Actions.delay(3), Actions.forever(Actions.sequence(Actions.delay(0.7f), changeTexture))));
		
		tutorialText1.setText("Earn coins through the Coin Store.");
		tutorialGroup.addActor(tutorialText1);
		
		tutorialText2.setText("Coins help you buy Powerups to clear those tough level.");
		tutorialGroup.addActor(tutorialText2);
		
		tutorialText3.setText("Click Here >>");
		tutorialGroup.addActor(tutorialText3);
		
		getStage().addActor(tutorialGroup);
		getStage().addActor(handImage);
		
		// A z-index past the child count moves the actor to the end, so the coin board is drawn
		// and touched above the overlay, and the hand is then placed above the board.
		coinBoardGroup.setZIndex(1000);
		handImage.setZIndex(1001);
	}

	@Override
	public void show() {
		
		super.show();
		// The session interface can be null, so the icon is toggled only when it exists; it is
		// shown while this screen is visible and hidden in hide().
		if(game.getSessionMInterface() != null) {
			game.getSessionMInterface().showIcon(true);
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		if(game.getSessionMInterface() != null) {
			game.getSessionMInterface().showIcon(false);
		}
	}

}
