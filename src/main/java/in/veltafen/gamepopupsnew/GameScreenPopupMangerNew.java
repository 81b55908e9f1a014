/*
 * Creates, fills and shows the game-screen popups, and owns the shared black layer and wait text
 * drawn beneath them. One lazily built instance is shared, and each getInstance call swaps in the
 * caller's stage and game, so later popups appear on the most recent stage. Most show methods add
 * the black layer before the popup, so the popup, added later, draws on top; the popup's hidePopup
 * later calls hideBlackBg. A static flag keeps a second quit popup from opening while one is
 * marked shown.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.BackgroundDrawer;
import in.veltafen.ui.SpiceGraphicsUtils;

import java.util.Random;

public class GameScreenPopupMangerNew {
	Stage stage;
	SpiceGame game;
	SmartModel BlackBG;
	Text WaitText;
	BackgroundDrawer BlackBackBg;
	boolean isPopUpShown;

	// this is instance of the popUpManager
	private static GameScreenPopupMangerNew instance = null;
	/**
	 * Static, so it lives apart from the instance; within this class only setQuitPopupShown writes
	 * it.
	 */
	private static boolean quitPopupShown = false;

	private GameScreenPopupMangerNew(SpiceGame game, Stage stage) {
		this.stage = stage;
		this.game = game;
	}

	// Lazily created singleton; stage and game are refreshed on every call
	public static GameScreenPopupMangerNew getInstance(SpiceGame game,
			Stage stage) {
		if (instance == null) {
			instance = new GameScreenPopupMangerNew(game, stage);
		}
		instance.stage = stage;
		instance.game = game;
		return instance;
	}

	// this function will show the quit game popup
	public void showQuitPopup() {
		if (!isQuitPopupShown()) {
			// The flag is set before the popup is built, so repeated calls add no further quit
			// popup until setQuitPopupShown(false).
			setQuitPopupShown(true);
			ShowBlackBg();
			BaseGameScreenPopup popup = new QuitPopup(
					CommonAssets.popUpBoardTexture, stage, game);
			popup.showPop();
			popup.txt1.setText("Do you Really want to leave?");
			popup.txt2.setText("");

		}
	}

	public void showGameWinPopUp(int level, String WinText1, String WinText2,
			String WinText3, int star) {
		// No black layer here, unlike the quit and share popups; setStar runs before showPop, on
		// stars built by the constructor.
		BaseGameScreenPopup popup = new GameWinPopUpNew(
				CommonAssets.popUpBoardTexture, stage, game, level);
		((GameWinPopUpNew) popup).setStar(star);
		popup.showPop();
		// Null texts keep the defaults: WinText3 fills txt1 only when WinText1 is null, and a null
		// WinText2 becomes "Level " + level, so level 5 with texts null, null, "Great" shows
		// "Great" over "Level 5".
		if (WinText1 != null)
			popup.txt1.setText(WinText1);
		if (WinText2 != null)
			popup.txt2.setText(WinText2);
		if (WinText3 != null && WinText1 == null)
			popup.txt1.setText(WinText3);
		if (WinText2 == null)
			popup.txt2.setText("Level " + level);
	}

	public void showGameLoosePopUp(int level, String LooseText1,
			String LooseText2, String LooseText3) {
		BaseGameScreenPopup popup = new GameLoosePopUpNew(
				CommonAssets.popUpBoardTexture, stage, game, level);
		popup.showPop();
		// As with the win popup, LooseText3 fills txt1 only when LooseText1 is null; a null
		// LooseText2 leaves txt2 as created.
		if (LooseText1 != null)
			popup.txt1.setText(LooseText1);
		if (LooseText2 != null)
			popup.txt2.setText(LooseText2);
		if (LooseText3 != null && LooseText1 == null)
			popup.txt1.setText(LooseText3);
	}

	// to show the share popup
	public void showSharePopup() {
		ShowBlackBg();
		BaseGameScreenPopup popup = new ShareNewPopup(
				CommonAssets.popUpBoardTexture, stage, game);
		popup.showPop();
		// Raises txt1 to 90% of the board height, higher than its default 70%.
		popup.txt1.setY(popup.popupBg.getHeight() * .9f);
		popup.txt1.setText(game.getSdkObject().getShareBackHelper()
				.getShareTextOnPopup());
		popup.txt2.setText("");
	}

	// this function will show popup for getting coins
	public void showDailyCoinPopup(String Text1, String Text2) {
		ShowBlackBg();
		BaseGameScreenPopup popup = new GameScreenPopupWithClose(
				CommonAssets.popUpBoardTexture, stage, game);
		popup.showPop();
		popup.txt1.setY(popup.popupBg.getHeight() * .85f);
		popup.txt2.setY(popup.popupBg.getHeight() * .35f);
		popup.txt1.setText(Text1);
		popup.txt2.setText(Text2);
	}

	// this function will show the free B popUp
	public void showFreeBTutorialPopup() {
		ShowBlackBg();

		Random rnd = new Random();
		int value = rnd.nextInt();
		// Math.abs(Integer.MIN_VALUE) stays negative, so that one value gives -2 + 1 = -1 and
		// falls to the default branch; every other value yields 1, 2 or 3.
		int ans = Math.abs(value) % 3 + 1;
		TextureRegion region;
		switch (ans) {
		case 1:
			region = CommonAssets.FreeBIntro1Texture;
			break;
		case 2:
			region = CommonAssets.FreeBIntro2Texture;
			break;
		case 3:
			region = CommonAssets.FreeBIntro3Texture;
			break;
		default:
			region = CommonAssets.FreeBIntro1Texture;
		}

		BaseGameScreenPopup popup = new FreeBTutorialPopupWithClose(region,
				stage, game);
		popup.showPop();
		popup.txt1.setY(popup.popupBg.getHeight() * .85f);
		popup.txt2.setY(popup.popupBg.getHeight() * .35f);
		popup.txt1.setText("");
		popup.txt2.setText("");
	}

	// this will show black bg and Text
	public void ShowBlackBgandText() {
		ShowBlackBg();
		WaitText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				stage.getWidth() * .05f, stage.getHeight() * .5f,
				stage.getWidth() * .9f, stage.getHeight() * .2f);
		WaitText.setText("Please Wait!!");
		stage.addActor(WaitText);
		// Only this method sets isPopUpShown to true; hideBlackBg clears it.
		isPopUpShown = true;
	}

	// this will show black bg
	public void ShowBlackBg() {
		// One layer at a time: an earlier one still on the stage goes first.
		if (BlackBG != null)
			BlackBG.remove();
		BlackBG = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setVisible(true);
		// At 105% of the screen size and shifted by -2%, the layer spans -2% to 103% of each
		// dimension. Being touchable, it takes touches aimed at actors beneath it.
		BlackBG.setSize(AppSettings.SCREEN_W * 01.05f,
				AppSettings.SCREEN_H * 01.05f);
		BlackBG.setPosition(-AppSettings.SCREEN_W * .02f,
				-AppSettings.SCREEN_H * .02f);
		BlackBG.setTouchable(Touchable.enabled);
		BlackBG.setVisible(true);
		stage.addActor(BlackBG);
	}

	// this will hide the black bg
	public void hideBlackBg() {
		// The null check makes repeated calls do nothing, which matters because every hidePopup
		// ends here.
		if (BlackBG != null) {
			isPopUpShown = false;
			BlackBG.remove();
			BlackBG.setVisible(false);
			BlackBG = null;
		}
	}

	// this will hide Text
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

	public static boolean isQuitPopupShown() {
		return quitPopupShown;
	}

	public static void setQuitPopupShown(boolean quitPopupShown) {
		GameScreenPopupMangerNew.quitPopupShown = quitPopupShown;
	}
}
