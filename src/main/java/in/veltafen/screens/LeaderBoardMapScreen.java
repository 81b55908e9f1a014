/*
 * Shows the level challenge map inside a scroll pane, along with a back button, an optional coin
 * board and a leaderboard icon. When social notifications are enabled, it also shows a lives
 * counter and a message button carrying the count of stored Facebook requests. The constructor
 * builds all widgets once. render then scrolls the pane to the player's map position on the first
 * frame only, and on every frame refreshes the lives timer and count and hides the message widgets
 * when no requests remain. The back key goes to whichever open popup has priority, falling back to
 * the home screen.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.basicScreens.AbstractLevelScreen;
import in.veltafen.facebook.FBAppRequestManager;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.leaderboard.map.ChallengeMap;
import in.veltafen.leaderboard.map.LeaderBoardSliderGroup;
import in.veltafen.sdk.managers.AdsManager;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

public  class LeaderBoardMapScreen extends AbstractLevelScreen {

	SpiceGame game;

	ScrollPane pane;

	SmartModel backButton,leaderBoardIcon,lifeIcon;

	protected ChallengeMap map;

	LivesIconGroup livesGroup;
	LivesIconGroup timerGroup;

	/**
	 * Design-space y positions, converted to device pixels by
	 * SpiceUIUtils.convertFromTargetToActualDevice before use.
	 */
	private final int LIVES_ICON_Y 	 = 1100;
	private final int MESSAGES_ICON_Y = 980;

	SpiceButton messageButton;

	private Label messageNumberLabel;

	LeaderBoardSliderGroup leaderBoardGrp;
	
	/**
	 * Cleared after the first render, so the initial scroll to the player happens only once and
	 * does not override later manual scrolling.
	 */
	boolean firsttimeScroll = true;

	public LeaderBoardMapScreen(SpiceGame game, String screenName) {
		super(game, screenName);

		this.game =game;
		AdsManager adManager = new AdsManager(game);
		adManager.HideBannerAd();
		
		setBackgroundTexture(CommonAssets.homescreenBG);

		game.getGooglePlusObj().disablePlusButton();

		initMap();

		// Sets the map's extent to its scaled size minus 35% of stage width and 5% of stage
		// height, which bounds how far the pane can scroll; a 2000 by 3000 scaled map on an 800 by
		// 1200 stage gives 1720 by 2940.
		map.setSize(map.getScaleX()*map.getWidth() - getStage().getWidth()*0.35f, map.getScaleY()*map.getHeight() - getStage().getHeight()*0.05f);  

		pane = new ScrollPane(map);

		pane.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		// Overscroll bounce is allowed horizontally only.
		pane.setOverscroll(true, false);

		getStage().addActor(pane);


		if(game.isBackButtonEnabled()){
			addBackButtonforHomeScreen();
		}

		if(game.isInAppEnabled()){

			Group group = new Group();

			addCoinBoard(group);

			getStage().addActor(group);
		}

		addLeaderBoardButton();

		if(game.isSocialEnabled()){
			if(game.isFbNotificationEnabled()){

				// livesGroup and messageButton exist only under these two flags; render and its
				// helpers use them under the same flags, so the conditions must stay in step.
				livesGroup = new LivesIconGroup(SocialAssets.lifeIconTexture, CommonAssets.popUp40);

				livesGroup.setPosition(0, SpiceUIUtils.convertFromTargetToActualDevice(LIVES_ICON_Y));

				getStage().addActor(livesGroup);


				float messageButtonX = SpiceUIUtils.convertFromTargetToActualDevice(5);
				float messageButtonY = SpiceUIUtils.convertFromTargetToActualDevice(MESSAGES_ICON_Y);

				messageButton = addButton(SocialAssets.messageButtonTexture,messageButtonX,messageButtonY);

				addMessageButtonListener();

				messageButton.setVisible(false);

				messageNumberLabel = new Label("",CommonAssets.popUp72);
				messageNumberLabel.setColor(Color.DARK_GRAY);

				messageNumberLabel.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(80), SpiceUIUtils.convertFromTargetToActualDevice(80));

				messageNumberLabel.setVisible(false);


				getStage().addActor(messageNumberLabel);

				// The message button and count start hidden and are shown only when stored
				// requests exist at construction; render can hide them later but never shows them
				// again.
				int noOfMessages = FBAppRequestManager.getInstance().getStoredRequests().size();

				System.out.println("Leader board map No of new messages:" + noOfMessages);

				if(noOfMessages > 0){
					messageNumberLabel.setText("" + noOfMessages);
					messageButton.setVisible(true);
					messageNumberLabel.setVisible(true);
				}

			}
		}

	}

	private void addLeaderBoardButton() {
		Action LeaderBoardAction = new Action() {

			@Override
			public boolean act(float delta) {

				leaderBoardGrp = game.showLeaderBoardPopUp();

				// Returning true marks the action finished, so the actor drops it after this run;
				// the returned group is kept for back-key handling.
				return true;
			}

		};

		leaderBoardIcon=SpiceGraphicsUtils.getSmartImage(LeadearMapAssests.LeaderBoardimage,LeaderBoardAction);
		leaderBoardIcon.setPosition(getStage().getWidth()*0.15f, getStage().getHeight()-leaderBoardIcon.getHeight());
		getStage().addActor(leaderBoardIcon);

	}


	private void initMap() {

		game.getMaxLevelReached();
		game.getTotalLevels();


		// The map is built from the highest level reached, and its level-to-level animation is
		// started before it is wrapped in the scroll pane.
		map = new ChallengeMap(game.getMaxLevelReached(), this.game);

		map.animateUserFromPreviousLevelToNextLevel();

	}

	@Override
	public void render(float delta) {
		super.render(delta);

		if(pane != null && firsttimeScroll)
		{

			// scrollTo brings into view a rectangle half the stage wide and a tenth of the stage
			// high at the player's scaled position, and updateVisualScroll applies it at once
			// instead of animating.
			pane.scrollTo(map.getUserPositionX()*map.getScaleX(), map.getUserPositionY()*map.getScaleY(),getStage().getWidth()*.5f, getStage().getHeight()*0.1f);
			pane.updateVisualScroll();
			firsttimeScroll = false;
		}

		if(game.isSocialEnabled()){
			if(game.isFbNotificationEnabled()){

				updateTheTimer();

				displayLives();

				// Hides the message widgets as soon as the stored request list is empty.
				if(FBAppRequestManager.getInstance().getStoredRequests().size() == 0){
					messageButton.setVisible(false);
					messageNumberLabel.setVisible(false);
				}
			}
		}



	}

	private void updateTheTimer() {


		// Pushes the formatted time string from the game's livesUtils into the icon group on every
		// frame.
		livesGroup.updateTimer(game.livesUtils.getCurrentFormatedTime());

	}

	private void displayLives() {

		String lives = Integer.toString(game.livesUtils.getLives());

		livesGroup.updateLives(lives);

	}


	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		if(!ScreenManager.isIgnoreKeyBackEvent()){


			// Checked in order: the leaderboard popup, then any free popup, then the ask-life and
			// accept-request popups; the first that is open takes the key, and the screen returns
			// home only when none does.
			if(leaderBoardGrp != null && leaderBoardGrp.keyBackPressed())
			{
				// the leaderboard popup consumed the back key
			}else if(game.getFreePopUpkeyBack())
			{
				// a free popup consumed the back key
			}
			else if(game.isSocialEnabled()){
				if(game.isFbNotificationEnabled()){

					if(PopUpManager.getInstance().isAskLifePopUpShown()){
						PopUpManager.getInstance().closeAskLifePopUp();
					}
					else if(PopUpManager.getInstance().isAcceptRequestPopUpShown()){
						PopUpManager.getInstance().closeAcceptRequestPopUp();
					}
					else
					{
						ScreenManager.loadNewHomeScreen();
					}

				}else{
					ScreenManager.loadNewHomeScreen();
				}
			}else{

				ScreenManager.loadNewHomeScreen();
			}
		}		


	}




	private void addMessageButtonListener() {

		messageButton.addListener(new ActorGestureListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);



				// Each release on the message button opens the accept-request popup for this game.
				PopUpManager.getInstance().showAcceptRequestPopUp(game);

			}


		});
	}







}
