/*
 * Single shared manager that opens every in-app popup on the current stage and owns the dark
 * full-screen layer shown behind them. Each show method lays a fresh dark layer first, then builds
 * a popup of the right kind and fills in its two text lines. The purchase result popups hide
 * themselves after 2.5. Callers tear the layer down with hideBlackBg; the optional "Please Wait!!"
 * text is removed separately with hideWaitText.
 */
package in.veltafen.inappnew;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.ui.BackgroundDrawer;
import in.veltafen.ui.SpiceGraphicsUtils;

public class InAppPopupMangerNew {

	Stage stage;
	SmartModel BlackBG;
	BackgroundDrawer BlackBackBg;
	Text WaitText;
	boolean isPopUpShown;

	SpiceGame game;

	/**
	 * The constructor is private; instances come only from getInstance.
	 */
	private InAppPopupMangerNew(SpiceGame game, Stage stage) {
		this.stage = stage;
		this.game = game;
	}

	private static InAppPopupMangerNew instance = null;

	/**
	 * The first call creates the instance. Every call then replaces its stage and game with the
	 * ones passed in, so later popups go to whichever stage was passed last.
	 */
	public static InAppPopupMangerNew getInstance(SpiceGame game, Stage stage) {
		if (instance == null) {
			instance = new InAppPopupMangerNew(game, stage);
		}
		instance.stage = stage;
		instance.game = game;
		return instance;
	}

	public void showInappPopup1() {
		ShowBlackBg();

		BaseInappPopup popup = new BaseInappPopupWithClose(
				CommonAssets.popUpBigBoardTexture, stage, game);

		popup.showPop();
		popup.txt1.setText("Welcome");
		// The second line shows the current user's name from the games SDK.
		popup.txt2.setText(game.getSdkObject().getGamesSDK()
				.getCurrentGameUser().getUserName());
	}

	public void showNotEnoughCoinPopup() {
		ShowBlackBg();

		BaseInappPopup popup = new NotEnoughCoinPopupInappPopup(
				CommonAssets.popUpBoardTexture, stage, game);

		popup.showPop();
		// txt2 is cleared explicitly so that only the heading shows.
		popup.txt1.setText("Not Enough Coins");
		popup.txt2.setText("");
	}

	public void showPurchaseSuccessfulPopup() {
		ShowBlackBg();

		BaseInappPopup popup = new BaseInappPopup(
				CommonAssets.popUpBoardTexture, stage, game);

		popup.showPop();
		popup.txt1.setText("Purchase Successful");
		// The balance is read when the popup opens, so it reflects any coins the caller has just
		// added.
		popup.txt2.setText("You have "
				+ CloudSynchronizer.getInstance().getInAppCoins() + " Coins");

		popup.hidePopupAfterSomeTime(2.5f);
	}

	public void showPurchaseFailedPopup() {
		ShowBlackBg();

		BaseInappPopup popup = new BaseInappPopup(
				CommonAssets.popUpBoardTexture, stage, game);

		popup.showPop();
		popup.txt1.setText("Purchase Failed");
		popup.txt2.setText("You have "
				+ CloudSynchronizer.getInstance().getInAppCoins() + " Coins");

		popup.hidePopupAfterSomeTime(2.5f);
	}

	public void showPurchaseCancelledPopup() {
		ShowBlackBg();

		BaseInappPopup popup = new BaseInappPopup(
				CommonAssets.popUpBoardTexture, stage, game);

		popup.showPop();
		popup.txt1.setText("Purchase Cancelled");
		popup.txt2.setText("You have "
				+ CloudSynchronizer.getInstance().getInAppCoins() + " Coins");

		popup.hidePopupAfterSomeTime(2.5f);
	}

	public void showPurchasePopup() {
		ShowBlackBg();

		BaseInappPopup popup = new CoinPurchasePopup(
				CommonAssets.popUpBigBoardTexture, stage, game);

		popup.showPop();
		popup.txt1.setText("Coin Shop");
		popup.txt2.setText("You have "
				+ CloudSynchronizer.getInstance().getInAppCoins() + " Coins");
	}

	public void showItemBoughtPopup(String ItemId) {
		ShowBlackBg();

		BaseInappPopup popup = new BaseInappPopup(
				CommonAssets.popUpBoardTexture, stage, game);

		popup.showPop();
		// This runs after launchPopup has updated the item count, so the count shown is the one
		// left after the purchase.
		String Name = VirtualStore.getInstance().appItems.get(ItemId).getName();
		int value = VirtualStore.getInstance().getItemCount(ItemId);
		popup.txt1.setY(popup.popupBg.getHeight() * 0.8f);
		popup.txt1.setText("Purchase Successful!!");
		popup.txt2.setY(popup.popupBg.getHeight() * 0.4f);
		popup.txt2.setText("You now have " + value + " " + Name);
		popup.hidePopupAfterSomeTime(2.5f);

	}

	public void showItemPurchasePopup(String ItemId) {
		ShowBlackBg();

		BaseInappPopup popup;

		// The skip-level item gets its own popup class; every other id uses the generic item
		// popup.
		if (ItemId.equals(CloudSyncConstats.In_App_Skip_Level)) {
			popup = new SkipLevelPurchasePopup(
					CommonAssets.popUpBigBoardTexture, stage, game, ItemId);
		} else {
			popup = new ItemPurchasePopup(CommonAssets.popUpBigBoardTexture,
					stage, game, ItemId);

		}

		popup.showPop();

	}

	/**
	 * This is the only method that sets isPopUpShown. It adds the text after the dark layer, so
	 * the text is drawn on top of it.
	 */
	public void ShowBlackBgandText() {
		ShowBlackBg();

		WaitText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				stage.getWidth() * 0.05f, stage.getHeight() * 0.5f,
				stage.getWidth() * 0.9f, stage.getHeight() * 0.2f);
		WaitText.setText("Please Wait!!");
		stage.addActor(WaitText);

		isPopUpShown = true;
	}

	/**
	 * Adding the layer as the stage's newest actor puts it above what is already there. Because it
	 * is touchable, touches land on the layer and do not reach the actors underneath.
	 */
	public void ShowBlackBg() {
		// One layer at a time: an earlier one still on the stage goes first.
		if (BlackBG != null)
			BlackBG.remove();
		BlackBG = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setVisible(true);
		// The layer is 5% larger than the screen and shifted 2% left and down, so it runs from
		// -0.02 to 1.03 of the screen on each axis and leaves no uncovered edge.
		BlackBG.setSize(AppSettings.SCREEN_W * 1.05f,
				AppSettings.SCREEN_H * 1.05f);
		BlackBG.setPosition(-AppSettings.SCREEN_W * 0.02f,
				-AppSettings.SCREEN_H * 0.02f);
		BlackBG.setTouchable(Touchable.enabled);
		BlackBG.setVisible(true);
		stage.addActor(BlackBG);
	}

	/**
	 * isPopUpShown is reset only when a layer exists. The wait text is left in place; hideWaitText
	 * removes it.
	 */
	public void hideBlackBg() {

		if (BlackBG != null) {
			isPopUpShown = false;
			BlackBG.remove();
			BlackBG.setVisible(false);
			BlackBG = null;
		}

	}

	public void hideWaitText() {

		if (WaitText != null) {
			WaitText.remove();
			WaitText.setVisible(false);
			WaitText = null;
		}

	}

	public boolean isPopUpShown() {
		return isPopUpShown;
	}

}
