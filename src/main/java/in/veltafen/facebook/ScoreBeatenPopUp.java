/*
 * Builds the pop-up shown when the player has beaten another user: a board background, a
 * congratulation label naming the beaten user, the current user's and the beaten user's profile
 * pictures side by side, a close button and a share button. The constructor does all of the layout
 * in one pass. The share button's touch-up removes the pop-up and then sends a notification to the
 * beaten user through FbHandler. Icon coordinates are scaled to the device before use, while label
 * and button coordinates go straight to the PopUp helpers.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.popUps.PopUpStrings;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceUIUtils;

public class ScoreBeatenPopUp extends PopUp {

	SpiceButton closeButton;

	SpiceButton sharebutton;

	/**
	 * Label coordinates are passed unscaled to addLabelToPopUpGroup, relative to the pop-up group.
	 */
	private static final int LEVEL_LABEL_Y = 260;
	private static final int LEVEL_LABEL_X = 0; 

	private static final int SCORE_LABEL_Y = 240;
	private static final int SCORE_LABEL_X = 0; 

	/**
	 * Icon coordinates are target-layout values that the constructor scales with
	 * convertFromTargetToActualDevice before positioning the 100x100 icons.
	 */
	private static final int CURRENT_USER_ICON_X = 112; 
	private static final int CURRENT_USER_ICON_Y = 125; 

	private static final int BEATEN_USER_ICON_X = 332; 
	private static final int BEATEN_USER_ICON_Y = 125; 

	/**
	 * Button coordinates are passed unscaled to addButtonToPopUpGroup.
	 */
	private static final int SHARE_BUTTON_X = 175; 
	private static final int SHARE_BUTTON_Y = 40; 

	private static final int CLOSE_BUTTON_X = 480; 
	private static final int CLOSE_BUTTON_Y = 440; 

	public ScoreBeatenPopUp(Stage stage, float popGroupPosX,
			float popUpGroupPosY, EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType, final SpiceGame game, int level, int score, final String fbId, final String beatenUserName) {
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
		String levelText = "Congrats! \nYou have beaten \n" +  beatenUserName;
		// The label is as wide as the board texture, so at X 0 the text spans the full board.
		float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth(); 
		addLabelToPopUpGroup(levelText, LEVEL_LABEL_X, LEVEL_LABEL_Y, textWidth, CommonAssets.popUp48 );
		// The current user's FB id comes from the games SDK, so the left icon always shows whoever
		// is logged in, not a value passed by the caller.
		final GameUser user = game.getSdkObject().getGamesSDK().getCurrentGameUser(); 
		String currentFbId = user.getUserFBId(); 
		// This is an empty 100x100 actor that ProfilePicLoader fills with the picture for the
		// given FB id.
		EmptyAbstractActorLight currentUserPicIcon = new EmptyAbstractActorLight(100, 100, true); 
		float currentUserX = SpiceUIUtils.convertFromTargetToActualDevice(CURRENT_USER_ICON_X); 
		float currentUserY = SpiceUIUtils.convertFromTargetToActualDevice(CURRENT_USER_ICON_Y); 
		currentUserPicIcon.setPosition(currentUserX, currentUserY);
		ProfilePicLoader.setProfilePicOnIcon(game, currentFbId,currentUserPicIcon); 
		popUpGroup.addActor(currentUserPicIcon);

		// The same steps follow for the beaten user's icon, placed at the right-hand position and
		// loaded from the fbId argument.
		EmptyAbstractActorLight picIcon = new EmptyAbstractActorLight(100, 100, true); 
		float beatenUserX = SpiceUIUtils.convertFromTargetToActualDevice(BEATEN_USER_ICON_X); 
		float beatenUserY = SpiceUIUtils.convertFromTargetToActualDevice(BEATEN_USER_ICON_Y); 
		picIcon.setPosition(beatenUserX, beatenUserY);
		ProfilePicLoader.setProfilePicOnIcon(game,fbId,picIcon); 
		popUpGroup.addActor(picIcon);
		

		closeButton = addButtonToPopUpGroup(CommonAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y); 
		// The close button's behaviour comes from the shared factory, built around this pop-up.
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
		
		sharebutton = addButtonToPopUpGroup(CommonAssets.shareButtonTexture, SHARE_BUTTON_X, SHARE_BUTTON_Y); 
		// This must run after sharebutton is assigned, because addShareButtonListener adds its
		// listener to that field.
		addShareButtonListener(game, fbId, beatenUserName); 
	}

	/**
	 * Attaches a touch-up handler to the share button, capturing the game, the beaten user's FB id
	 * and name for the notification.
	 */
	private void addShareButtonListener(final SpiceGame game, final String fbId, final String userName) {
		sharebutton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x,y, pointer, button);
				// ActorGestureListener has no remove method, so this call is the pop-up's own
				// remove; the pop-up is taken off the stage before the notification is sent.
				remove();
				// The beaten user's id and name, a shared message string and the "user_beaten" tag
				// go to FbHandler.
				FbHandler.sendFbNotification(game, fbId, userName, PopUpStrings.scoreBeatenString, "user_beaten"); 
			}
		}
				);			
	}
}
