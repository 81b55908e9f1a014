/*
 * Singleton that holds the last-built popups so later calls can test and close them. newPopUp
 * builds each one on the current screen's stage, centred horizontally a third of the way up, with
 * a board and a title. The requests popup's OK button deletes each stored request through the
 * games SDK when one exists, then drops it from FBAppRequestManager. FbHandler closes the progress
 * popup after a logout.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FBAppRequest;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceUIUtils;

/**
 * The Facebook popups of the level map and the first screens: the friends' requests to accept and
 * a wait notice while a logout runs.
 */
public class PopUpManager {

	private static PopUpManager instance;
	/**
	 * Each field holds only the most recent popup of its kind; showing another one replaces the
	 * reference.
	 */
	private PopUp acceptRequestPopUp, progressPopUp, secondaryPopUp;

	public static PopUpManager getInstance() {
		if (instance == null)
			instance = new PopUpManager();
		return instance;
	}

	/**
	 * Lists the stored requests; accepting removes them from Facebook and from the store.
	 */
	public void showAcceptRequestPopUp(final SpiceGame game) {
		acceptRequestPopUp = newPopUp("Requests");
		// Rows run down from 300 in steps of 40: the first at 300, the fourth at 180.
		float y = 300;
		for (FBAppRequest request : FBAppRequestManager.getInstance().getStoredRequests()) {
			acceptRequestPopUp.addLabelToPopUpGroup(request.sender + ": " + request.message, 0, y,
					CommonAssets.popUpBoardTexture.getRegionWidth(), CommonAssets.popUp32);
			y -= 40;
		}
		acceptRequestPopUp.addButtonToPopUpGroup(CommonAssets.okButton, 40, 40).addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The loop runs over an array copy because removeRequest changes the stored list;
				// looping over the live list would throw ConcurrentModificationException.
				for (FBAppRequest request : FBAppRequestManager.getInstance().getStoredRequests().toArray(new FBAppRequest[0])) {
					// Without an SDK the request is still dropped from the store, only not deleted
					// through the games SDK.
					if (game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
						game.getSdkObject().getGamesSDK().getGamesUtil().deleteRequest(request.requestId);
					FBAppRequestManager.getInstance().removeRequest(request);
				}
				closeAcceptRequestPopUp();
			}
		});
		acceptRequestPopUp.addButtonToPopUpGroup(CommonAssets.closeButtonTexture, 305, 40)
				.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(acceptRequestPopUp, secondaryPopUp));
	}

	public boolean isAcceptRequestPopUpShown() {
		return acceptRequestPopUp != null && acceptRequestPopUp.isDisplayed();
	}

	public void closeAcceptRequestPopUp() {
		if (isAcceptRequestPopUpShown())
			acceptRequestPopUp.close(null);
	}

	/**
	 * Nothing in the game opens an ask-life popup, so none is ever shown.
	 */
	public boolean isAskLifePopUpShown() {
		return false;
	}

	public void closeAskLifePopUp() {
	}

	public void showProgressPopUp() {
		progressPopUp = newPopUp("Please Wait!!");
	}

	void closeProgressPopUp() {
		// The isDisplayed check makes a second close, or a close with no popup shown, do nothing.
		if (progressPopUp != null && progressPopUp.isDisplayed())
			progressPopUp.close(null);
	}

	/**
	 * The popup under the next requests popup, closed together with it.
	 */
	public void setSecondaryPopUp(PopUp secondaryPopUp) {
		this.secondaryPopUp = secondaryPopUp;
	}

	private PopUp newPopUp(String title) {
		// The current screen is cast to AbstractScreen, so such a screen must be active when a
		// popup is built.
		Stage stage = ((AbstractScreen) ScreenManager.getSpiceGame().getScreen()).getStage();
		float x = (AppSettings.SCREEN_W - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionWidth())) / 2f;
		PopUp popUp = new PopUp(stage, x, AppSettings.SCREEN_H / 3f, true, PopUp.EntryAnimationType.SWING_FROM_TOP,
				PopUp.ExitAnimationType.SWING_TOWARDS_TOP);
		popUp.addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
		popUp.addLabelToPopUpGroup(title, 0, 360, CommonAssets.popUpBoardTexture.getRegionWidth(), CommonAssets.popUp48);
		return popUp;
	}
}
