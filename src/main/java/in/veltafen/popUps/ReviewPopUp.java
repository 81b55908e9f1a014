package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.ui.SpiceButton;
import in.veltafen.utils.SpiceTimeUtils;

/**
 * The Class ReviewPopUp.
 */
public class ReviewPopUp extends PopUp {
	
	/** The Constant HEAR_LABEL_Y. */
	private static final int HEAR_LABEL_Y = 200;
	
	/** The Constant HEAR_LABEL_X. */
	private static final int HEAR_LABEL_X = 0;
		
	/** The Constant NOW_BUTTON_Y. */
	private static final int NOW_BUTTON_Y = 80;
	
	/** The Constant NOW_BUTTON_X. */
	private static final int NOW_BUTTON_X = 40;
	
	/** The Constant LATER_BUTTON_Y. */
	private static final int LATER_BUTTON_Y = 80;
	
	/** The Constant LATER_BUTTON_X. */
	private static final int LATER_BUTTON_X = 305;
	
	/** The hear text. */
	String hearText = "Enjoying the game?\n\nLeave us a nice review!";
	
	/** The game. */
	SpiceGame game;
	
	/**
	 * Instantiates a new review popup.
	 *
	 * @param stage the stage
	 * @param popGroupPosX the pop group pos x
	 * @param popUpGroupPosY the pop up group pos y
	 * @param entryAnimationType the entry animation type
	 * @param exitAnimationType the exit animation type
	 * @param game the game
	 */
	public ReviewPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType, SpiceGame game) {
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		this.game = game;
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);

		// SDK text replaces the default only when every link of the chain is non-null.
		if(game.getSdkObject() != null && game.getSdkObject().getFeedBackHelper() != null && game.getSdkObject().getFeedBackHelper().getPopupText()!= null){
			hearText = game.getSdkObject().getFeedBackHelper().getPopupText();
		}
		
		// The label spans the full board width, with x 0 at the board's left edge.
		float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
		addLabelToPopUpGroup(hearText, HEAR_LABEL_X, HEAR_LABEL_Y, textWidth, CommonAssets.popUp48);
		
		laterButton = addButtonToPopUpGroup(CommonAssets.laterButtonTexture, (LATER_BUTTON_X), LATER_BUTTON_Y);
		feedbackButton = addButtonToPopUpGroup(CommonAssets.feedbackButtonTexture, ( NOW_BUTTON_X), NOW_BUTTON_Y);
		addButtonListeners();
	}
	
	/**
	 * Adds the button listeners.
	 */
	private void addButtonListeners() {
		feedbackButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The popup closes before the checks, so it closes even when no reward follows.
				close(null);
				// No reward or redirect without the SDK object, its feedback helper and in-app
				// enabled.
				if(game.getSdkObject() == null || game.getSdkObject().getFeedBackHelper() == null || !game.isInAppEnabled()){
					return;
				}
				// The flag is stored before coins are added.
				PersistenceData.getInstance().setBoolean("ReviewApp", true);
				if(game.getSdkObject().getFeedBackHelper()!= null) {
					CloudSynchronizer.getInstance().addInappCoins(200);
					
					// The amount string must match the 200 coins added above.
					AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(), "200", "Reviewed Game", 1);
					SpiceLoggerAgent.logCustomEvent("Review_App_Initiated", "Review_App_Initiated");

					// The redirect comes last, after the reward is recorded and logged.
					game.getSdkObject().getFeedBackHelper().redirectToAppStore();
				}
			}
		});
		// The later button only closes the popup.
		laterButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
	}

	/** The feedback button. */
	SpiceButton feedbackButton;
	
	/** The later button. */
	SpiceButton laterButton;
}
