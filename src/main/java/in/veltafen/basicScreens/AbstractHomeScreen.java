/*
 * Base for home screens: it adds showGameStartPopups, which subclasses call with their stage to
 * run the launch-time popup choice once per process.
 */
package in.veltafen.basicScreens;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.dailyCoins.DailyCoins;
import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.GameScreenPopupMangerNew;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.ReviewPopUp;
import in.veltafen.screens.BasicScreen;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceUIUtils;
import in.veltafen.utils.SpiceTimeUtils;

/**
 * The home screen the game's factory makes.
 */
public abstract class AbstractHomeScreen extends BasicScreen {

	/**
	 * Static, so it survives new home screen instances; only a fresh process shows the popups
	 * again.
	 */
	private static boolean startPopupsShown;

	public AbstractHomeScreen(SpiceGame game, String screenName) {
		super(game, screenName);
	}

	/**
	 * At most one popup per run of the game: today's daily reward if there is one; otherwise, on
	 * alternate launches, the offer to share (until shared that day) or to review (until
	 * reviewed).
	 */
	protected void showGameStartPopups(SpiceGame game, Stage stage) {
		if (startPopupsShown)
			return;
		startPopupsShown = true;
		// Both daily updates run before the day's coin count is read below.
		DailyCoins dailyCoins = new DailyCoins();
		dailyCoins.setDailyCoins();
		dailyCoins.setDailyPlayDate();
		PersistenceData store = PersistenceData.getInstance();
		if (dailyCoins.getDailyCoinToday() > 0) {
			GameScreenPopupMangerNew.getInstance(game, stage).showDailyCoinPopup("Daily Reward",
					"You got " + dailyCoins.getDailyCoinToday() + " Coins");
		} else if (store.getInteger("NUMBER_OF_GAMEPLAY_INT", 0) % 2 == 0) {
			// The offer is skipped when ShareDate equals today's date string; a missing date reads
			// as null and never equals it.
			if (!SpiceTimeUtils.getDateYYYYMMDD().equals(store.getString("ShareDate", null)))
				GameScreenPopupMangerNew.getInstance(game, stage).showSharePopup();
		} else if (!store.getBoolean("ReviewApp", false)) {
			new ReviewPopUp(stage, (AppSettings.SCREEN_W - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionWidth())) / 2,
					AppSettings.SCREEN_H / 3, PopUp.EntryAnimationType.SWING_FROM_TOP,
					PopUp.ExitAnimationType.SWING_TOWARDS_TOP, game);
		}
	}
}
