/*
 * Builds the level-lost popup: level, score and "Game Lost!!" labels over a moves backdrop, three
 * star icons, and replay and levels buttons. A skip-level button is added only when
 * isSkipToBeAdded allows it. The replay and levels listeners come from
 * PopUpButtonListenersFactory, which receives this popup and the level; the skip button opens the
 * skip-level popup. Building the popup reads the highest reached level, the current game screen's
 * level and the coin balance, so a game screen must be current when it is constructed.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;

public class LoosePopUp extends PopUp {

	private static final int REPLAY_BUTTON_X = 70;
	private static final int REPLAY_BUTTON_Y = 350;

	private static final int LEVELS_BUTTON_X = 450;
	private static final int LEVELS_BUTTON_Y = 350;

	private static final int SKIP_BUTTON_X = 250;
	private static final int SKIP_BUTTON_Y = 200;
	
	private static final int star_1_X = 75;
	private static final int star_1_Y = 980;
	private static final int star_2_X = 290;
	private static final int star_2_Y = 930;
	private static final int star_3_X = 555;
	private static final int star_3_Y = 870;
	private static final int LEVEL_LABEL_X = 15;
	private static final int LEVEL_LABEL_Y = 1100;
	private static final int SCORE_LABEL_X = 15;
	private static final int SCORE_LABEL_Y = 550;
	private static final int GAME_LOOSE_LABEL_X = 15;
	private static final int GAME_LOOSE_LABEL_Y = 700;
	private static final int movesBG_X = 150;
	private static final int movesBG_Y = 550;
	SpiceButton replayButton;
	SpiceButton levelsButton;
	SpiceButton skipLevelButton;
	SpiceButton star1, star2, star3;
	Label text1, text2, text3;
	private SpiceGame game;
	
	public LoosePopUp(SpiceGame game, Stage stage, float popGroupPosX, float popUpGroupPosY, int level, int score, EntryAnimationType entryAnimation, ExitAnimationType exitAnimation) {
		// Passes true, so the full-screen backdrop is always drawn behind this popup.
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimation, exitAnimation);
		this.game = game;
		SmartModel bg = SpiceGraphicsUtils.getSmartImage(CommonAssets.homescreenBG);
		bg.setSize(stage.getWidth(), stage.getHeight());
		// The moves backdrop is added before the labels and buttons, so it is drawn beneath them,
		// since a group draws its children in the order they were added.
		addButtonToPopUpGroup(CommonAssets.moveBGTexture, movesBG_X, movesBG_Y);
		
		float textWidth = CommonAssets.homescreenBG.getRegionWidth();
		text1 =	addLabelToPopUpGroup("Level "+level, LEVEL_LABEL_X, LEVEL_LABEL_Y, textWidth, CommonAssets.YellowFontBIG);
		text2 =	addLabelToPopUpGroup("Score "+score, SCORE_LABEL_X, SCORE_LABEL_Y, textWidth, CommonAssets.popUp58);
		text3 = addLabelToPopUpGroup("Game Lost!!", GAME_LOOSE_LABEL_X, GAME_LOOSE_LABEL_Y, textWidth, CommonAssets.BlueFontBIG);
		
		replayButton = addButtonToPopUpGroup(CommonAssets.replayButtonTexture, REPLAY_BUTTON_X, REPLAY_BUTTON_Y);
		levelsButton = addButtonToPopUpGroup(CommonAssets.levelButtonTexture, LEVELS_BUTTON_X, LEVELS_BUTTON_Y);
		
		// The skip button exists only under this condition, and addButtonListeners tests the same
		// condition before attaching a listener to it. The two checks must agree, because the
		// listener step relies on the button built here.
		if(isSkipToBeAdded()){
			skipLevelButton = addButtonToPopUpGroup(CommonAssets.skiplevelButtonTexture, SKIP_BUTTON_X, SKIP_BUTTON_Y);
		}
		addButtonListeners(level);
		
		star1 = addButtonToPopUpGroup(CommonAssets.blackStar, star_1_X, star_1_Y);
		star2 = addButtonToPopUpGroup(CommonAssets.blackStar, star_2_X, star_2_Y);
		star3 = addButtonToPopUpGroup(CommonAssets.blackStar, star_3_X, star_3_Y);
		star1.rotateBy(-45);
		star3.rotateBy(45);
		text1.setAlignment(Align.center);
		text2.setAlignment(Align.center);
		text3.setAlignment(Align.center);
	}

	private void addButtonListeners(int level){
		// The factory listeners receive this popup and, for replay, the level number to reload.
		replayButton.addListener(PopUpButtonListenersFactory.createReplayButtonListener(this, level));
		levelsButton.addListener(PopUpButtonListenersFactory.createLevelsButtonListener(this));
		
		if(isSkipToBeAdded()){
			skipLevelButton.addListener(new ActorGestureListener() {
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// The skip popup is requested before the base touchUp runs.
					PopUpButtonListenersFactory.showSkipLevelPopUp();
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}
	
	/**
	 * These setters overwrite the label text set in the constructor, with no null check, unlike
	 * the start popup's setters.
	 */
	public void setLoseText1(String Text) {

			text1.setText(Text);
	}
	public void setLoseText2(String Text) {

			text2.setText(Text);
	}
	public void setLoseText3(String Text) {

			text3.setText(Text);
	}
	
	/**
	 * Returns true only when the current level equals the highest level reached, and then only if
	 * free coins are enabled or the in-app coin balance covers the skip item's cost. Example:
	 * reached 12, current 12, free coins off, cost 50, balance 40 gives false, while balance 50
	 * gives true. On any earlier level it returns false whatever the balance.
	 */
	private boolean isSkipToBeAdded() {
		int maxLevelsOpen = CloudSynchronizer.getInstance().getLevelReached();
		int currentLevelNumber = ScreenManager.getCurrentGameScreen().getLevel();
		
		if(currentLevelNumber == maxLevelsOpen){
			if(game.isFreeCoinEnable()){
				return true;
			} else {
				// the player must own enough in-app coins to pay for a skip
				int coins = CloudSynchronizer.getInstance().getInAppCoins();
				if(coins >= VirtualStore.getInstance().appItems.get(CloudSyncConstats.In_App_Skip_Level).getCost()){
					return true;
				}
			}
		}
		return false;
	}
}
