/*
 * Static wrappers over FbHandlerNew's login and logout that update whichever screen is showing
 * when the callback arrives, plus a notification send that only logs.
 */
package in.veltafen.facebook;

import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.SettingsScreen;

/**
 * The Facebook calls of the first home and settings screens, done through FbHandlerNew.
 */
public class FbHandler extends FbHandlerNew {

	public static void loginWithfb(final SpiceGame game, int requestCode) {
		initiateLogin(game, new GameUserLoginCallBack() {
			@Override
			public void done(GameUser gameUser) {
				// The screen is checked when the callback arrives, because the player may have
				// left the home screen meanwhile.
				if (game.getScreen() instanceof HomeScreen)
					((HomeScreen) game.getScreen()).hideLoginButton();
			}

			@Override
			public void cancelled() {
			}
		});
	}

	public static void doFBLogout(final SpiceGame game) {
		initiateLogout(game, new GameUserLogoutCallback() {
			@Override
			public void done(boolean isLoggedOut) {
				// The wait popup from PopUpManager is closed whether or not the logout succeeded;
				// the button is hidden only on success.
				PopUpManager.getInstance().closeProgressPopUp();
				if (isLoggedOut && game.getScreen() instanceof SettingsScreen)
					((SettingsScreen) game.getScreen()).hideLogoutButton();
			}
		});
	}

	/**
	 * The Android side has no way to send an app request (GamesUtilImpl's is empty), so the
	 * notification is only logged (once the logger is set up).
	 */
	public static void sendFbNotification(SpiceGame game, String fbId, String userName, String message, String type) {
		// The event name carries the type: type LIFE gives FB_Notification_LIFE, with the id, name
		// and message joined by spaces.
		if (SpiceLoggerAgent.store != null)
			SpiceLoggerAgent.logCustomEvent("FB_Notification_" + type, fbId + " " + userName + " " + message);
	}
}
