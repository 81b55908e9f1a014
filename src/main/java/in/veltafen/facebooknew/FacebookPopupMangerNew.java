/*
 * Shows short Facebook status pop-ups and a full-screen blocking layer with a "Please Wait"
 * message, all through one shared instance. Each status pop-up is a new BaseFacebookPopup: it is
 * shown, its two text lines are set, and it hides itself after three seconds. ShowBlackBgandText
 * puts the dark layer and the wait text on the stage and sets isPopUpShown. hideBlackBg clears
 * that flag, and hideWaitText removes the text without touching it, so both hide calls are needed
 * to clear the screen.
 */
package in.veltafen.facebooknew;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.BackgroundDrawer;
import in.veltafen.ui.SpiceGraphicsUtils;

public class FacebookPopupMangerNew {

	/**
	 * This is the single shared instance, created on the first getInstance call.
	 */
	private static FacebookPopupMangerNew instance;
	BackgroundDrawer BlackBackBg;
	boolean isPopUpShown;
	Stage stage;
	SpiceGame game;
	SmartModel BlackBG;
	Text WaitText;

	private FacebookPopupMangerNew(SpiceGame game, Stage stage){
		this.stage = stage;
		this.game = game;
	}
	/**
	 * Every call replaces stage and game on the shared instance, so later pop-ups go to the most
	 * recent stage. A layer or wait text that is already showing stays on the stage it was added
	 * to.
	 */
	public static FacebookPopupMangerNew getInstance(SpiceGame game, Stage stage)
	{
		if(instance == null)
		{
			instance  = new FacebookPopupMangerNew(game, stage);
		}
		instance.stage = stage;
		instance.game = game;
		return instance;
	}
	
	public void showWelcomePopup(){

		BaseFacebookPopup facebookPopupSL = new BaseFacebookPopup(CommonAssets.popUpBoardTexture, stage, game);			
		// The text lines are set after showPop, on the pop-up that is already showing.
		facebookPopupSL.showPop();
		facebookPopupSL.txt1.setText("Welcome");
		// The second line shows the current game user's name.
		facebookPopupSL.txt2.setText(game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserName());
		facebookPopupSL.hidePopupAfterSomeTime(3f);		

	}
	
	public void showLoginFailPopup(){
		BaseFacebookPopup facebookPopupSL = new BaseFacebookPopup(CommonAssets.popUpBoardTexture, stage, game);		
		facebookPopupSL.showPop();
		facebookPopupSL.txt1.setText("Facebook");
		facebookPopupSL.txt2.setText("Login Failed !!");
		facebookPopupSL.hidePopupAfterSomeTime(3f);		

	}
	
	public void showLogoutFailPopup(){
		BaseFacebookPopup facebookPopupSL = new BaseFacebookPopup(CommonAssets.popUpBoardTexture, stage, game);		
		facebookPopupSL.showPop();
		facebookPopupSL.txt1.setText("Facebook");
		facebookPopupSL.txt2.setText("Logout Failed !!");
		facebookPopupSL.hidePopupAfterSomeTime(3f);		

	}
	
	
	public void showLogoutPopup(){
		BaseFacebookPopup facebookPopupSL = new BaseFacebookPopup(CommonAssets.popUpBoardTexture, stage, game);		
		facebookPopupSL.showPop();
		facebookPopupSL.txt1.setText("Facebook");
		facebookPopupSL.txt2.setText("Logout Successfully !!");
		facebookPopupSL.hidePopupAfterSomeTime(3f);		

	}	
	
	
	public void ShowBlackBgandText() {
		ShowBlackBg();
		// The text box starts at 5% of the stage width and half its height, and spans 90% by 20%;
		// on an 800x480 stage that gives x=40, y=240, w=720, h=96.
		WaitText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				stage.getWidth() * 0.05f, stage.getHeight() * 0.5f,
				stage.getWidth() * 0.9f, stage.getHeight() * 0.2f);
		WaitText.setText("Please Wait !!");
		stage.addActor(WaitText);
		// Only this method sets the flag; ShowBlackBg on its own leaves it unchanged.
		isPopUpShown = true;
	}
	
	
	public void ShowBlackBg() {
		// One layer at a time: an earlier one still on the stage goes first.
		if (BlackBG != null)
			BlackBG.remove();
		BlackBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setVisible(true);
		// The layer is 105% of the screen and shifted back by 2%, so it runs from -2% to 103% and
		// covers every edge; for an 800-wide screen that is width 840 from x=-16 to x=824.
		BlackBG.setSize(AppSettings.SCREEN_W * 1.05f, AppSettings.SCREEN_H * 1.05f);
		BlackBG.setPosition(-AppSettings.SCREEN_W * 0.02f, -AppSettings.SCREEN_H	* 0.02f);
		// The layer is touchable and added after the stage's existing actors, so touches inside it
		// hit the layer instead of the actors beneath.
		BlackBG.setTouchable(Touchable.enabled);
		BlackBG.setVisible(true);
		stage.addActor(BlackBG);
	}
	

	public void hideBlackBg() {
		// The flag is cleared even when no layer is present.
		isPopUpShown = false;
		if (BlackBG != null) {
			BlackBG.remove();
			BlackBG.setVisible(false);
			// Nulling the field lets ShowBlackBg and later hide calls skip a layer that is already
			// gone.
			BlackBG = null;
		}
	}
	
	/**
	 * Removes the wait text only; isPopUpShown keeps its value.
	 */
	public void hideWaitText() {
		if (WaitText != null) {
			WaitText.remove();
			WaitText.setVisible(false);
			WaitText = null;
		}
	}
	public boolean isPopUpShown()
	{
		return isPopUpShown;
	}
}
