/*
 * Builds the pre-level popup: a level label, a score label, an objective label, three star icons
 * and a play button, all placed in the base class's content group. Tapping play closes the popup
 * and queues the level start as the action that runs after the exit animation. It also closes any
 * secondary popup passed in and clears the manager's secondary popup. After construction, setStar
 * colours stars and the setStartText methods replace label text.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.logging.SystemLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceButton;

public class GameStartPopUp extends PopUp {

	/**
	 * Layout constants are in target-device units; the base class's add methods convert them
	 * before placing each actor.
	 */
	private static final int PLAY_BUTTON_X = 235;
	private static final int PLAY_BUTTON_Y = -280;

	private static final int OBJECTIVE_LABEL_X = 15;
	private static final int OBJECTIVE_LABEL_Y = -100;
	
	private static final int star_1_X = 75;
	private static final int star_1_Y = 230;
	private static final int star_2_X = 290;
	private static final int star_2_Y = 180;
	private static final int star_3_X = 555;
	private static final int star_3_Y = 120;
	private static final int LEVEL_LABEL_X = 15;
	private static final int LEVEL_LABEL_Y = 360;
	private static final int SCORE_LABEL_X = 15;
	private static final int SCORE_LABEL_Y = 20;
	
	PopUp primaryPopUp;
	PopUp secondaryPopUp;
	SpiceButton playButton;
	SpiceButton star1, star2, star3;
	Label text1,text2, text3;
	int level, score;

	public GameStartPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, int level, int score,
			EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, String objective, PopUp secondaryPopUp) {
		// The full-screen backdrop is drawn only when secondaryPopUp is null.
		super(stage, popGroupPosX, popUpGroupPosY, secondaryPopUp == null, entryAnimationType,
				exitAnimationType);
		this.level = level;
		this.score = score;
		String levelText = "Level " + level;
		String scoreText = "Score " + score;
		float textWidth = CommonAssets.homescreenBG.getRegionWidth();
		text1 = addLabelToPopUpGroup(levelText, LEVEL_LABEL_X, LEVEL_LABEL_Y, textWidth, CommonAssets.YellowFontBIG);
		text2 =	addLabelToPopUpGroup(scoreText, SCORE_LABEL_X, SCORE_LABEL_Y, textWidth, CommonAssets.BlueFontBIG);
		text2.setText("");
		text3 = addLabelToPopUpGroup(objective, OBJECTIVE_LABEL_X, OBJECTIVE_LABEL_Y, textWidth, CommonAssets.BlueFontBIG);
		// The secondary popup is kept in this class's own field rather than set through
		// setSecondaryPopUp, so the base close() does not reach it; the play listener closes it
		// explicitly instead.
		this.secondaryPopUp = secondaryPopUp;
		playButton = addButtonToPopUpGroup(CommonAssets.playButtonTexture, PLAY_BUTTON_X, PLAY_BUTTON_Y);
		star1 = addButtonToPopUpGroup(CommonAssets.blackStar, star_1_X, star_1_Y);
		star2 = addButtonToPopUpGroup(CommonAssets.blackStar, star_2_X, star_2_Y);
		star3 = addButtonToPopUpGroup(CommonAssets.blackStar, star_3_X, star_3_Y);
		// The outer stars are tilted by -45 and 45 degrees and the middle star stays upright,
		// giving a fanned row.
		star1.rotateBy(-45);
		star3.rotateBy(45);
		text1.setAlignment(Align.center);
		text2.setAlignment(Align.center);
		text3.setAlignment(Align.center);
		addPlayButtonListener();
	}
	
	private void addPlayButtonListener(){
		ActorGestureListener actorGestureListener = new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// This action runs once, after the 0.4 second exit delay in close and before the
				// popup is removed, so the level starts only after the exit slide. It clears the
				// play button's actions and calls onStart on the current game screen, if there is
				// one. Returning true ends the action.
				Action startAction = new Action() {
					@Override
					public boolean act(float delta) {
						playButton.clearActions();
						SystemLogger.P1("Veltafen StartPopup 2");
						if(ScreenManager.getCurrentGameScreen()!=null){
							ScreenManager.getCurrentGameScreen().onStart();
						}
						return true;
					}
				};
				close(startAction);
				if (secondaryPopUp != null) {
					secondaryPopUp.close(null);
				}
				PopUpManager.getInstance().setSecondaryPopUp(null);
			}
		};
		playButton.addListener(actorGestureListener);
	}
	
	public void setStartText1(String Text) {

		if (Text != null) {
			text1.setText(Text);
		}
	}
	public void setStartText2(String Text) {

		if (Text != null) {
			text2.setText("");
		}
	}
	public void setStartText3(String Text) {

		if (Text != null) {
			text3.setText(Text);
		}
	}
	
	/**
	 * Stars fill cumulatively: 0 or less leaves all three black, 2 colours the first two, and any
	 * value above 3 acts as 3. Nothing here turns a yellow star back to black.
	 */
	public void setStar(int stars){
		if(stars>=1)
			star1.setTextureRegion(CommonAssets.YellowStar, true);
		if(stars>=2)
			star2.setTextureRegion(CommonAssets.YellowStar, true);
		if(stars>=3)
			star3.setTextureRegion(CommonAssets.YellowStar, true);
	}

}
