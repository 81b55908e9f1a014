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
 * The Class SharePopUp.
 */
public class SharePopUp extends PopUp {

	/** The Constant LATER_BUTTON_Y. */
	private static final int LATER_BUTTON_Y = 90;

	/** The Constant LATER_BUTTON_X. */
	private static final int LATER_BUTTON_X = 305;

	/** The Constant NOW_BUTTON_Y. */
	private static final int NOW_BUTTON_Y = 90;

	/** The Constant NOW_BUTTON_X. */
	private static final int NOW_BUTTON_X = 40;

	/** The Constant SHARE_LABEL_Y. */
	private static final int SHARE_LABEL_Y = 200;

	/** The Constant SHARE_LABEL_X. */
	private static final int SHARE_LABEL_X = 0;

	/**
	 * Instantiates a new share pop up.
	 *
	 * @param stage the stage
	 * @param popGroupPosX the pop group pos x
	 * @param popUpGroupPosY the pop up group pos y
	 * @param entryAnimationType the entry animation type
	 * @param exitAnimationType the exit animation type
	 * @param game the game
	 */
	public SharePopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType, SpiceGame game) {
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		this.game = game;
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
		float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
		// SDK text replaces the default only when every link of the chain is non-null.
		if(game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null && game.getSdkObject().getShareBackHelper().getShareTextOnPopup()!= null){
			shareText = game.getSdkObject().getShareBackHelper().getShareTextOnPopup();
		}
		
		addLabelToPopUpGroup(shareText, SHARE_LABEL_X , SHARE_LABEL_Y ,
				textWidth, CommonAssets.popUp48);
		laterButton = addButtonToPopUpGroup(CommonAssets.laterButtonTexture, (LATER_BUTTON_X), LATER_BUTTON_Y);
		ShareButton = addButtonToPopUpGroup(CommonAssets.shareButtonTexture,( NOW_BUTTON_X ), NOW_BUTTON_Y);
		addButtonListeners();
	}

	/**
	 * Adds the button listeners.
	 */
	private void addButtonListeners() {
		ShareButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The popup closes before the checks, so it closes even when no reward follows.
				close(null);
				if(game.getSdkObject() == null || game.getSdkObject().getShareBackHelper() == null  ){
					return;
				}
				PersistenceData.getInstance().setBoolean("SharedApp", false);
				// Coins are granted only when the share helper exists and in-app is enabled.
				if(game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null && game.isInAppEnabled()){
					// The history amount "100" below must match this grant.
					CloudSynchronizer.getInstance().addInappCoins(100);					
					AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(), "100", "Shared Game", 1);
					// Stored in the same date format as the history entry.
					PersistenceData.getInstance().setString("ShareDate", SpiceTimeUtils.getDateYYYYMMDD());
					SpiceLoggerAgent.logCustomEvent("Share_App_Initiated", "Share_App_Initiated");
					// Sharing starts only after the reward, history, date and log are written.
					game.getSdkObject().getShareBackHelper().ShareAppThroughAllMeduim();
				}
			}
		});
		
		// The later button only closes the popup.
		laterButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
	}

	/** The share button. */
	private SpiceButton ShareButton;

	/** The later button. */
	private SpiceButton laterButton;
	
	/** The game. */
	private SpiceGame game;
	
	/**
	 * Used when the SDK supplies no share text.
	 */
	private String  shareText = "2048 Block Puzzle\nWould you like to Share\n this game with your\n friends." ;

}
