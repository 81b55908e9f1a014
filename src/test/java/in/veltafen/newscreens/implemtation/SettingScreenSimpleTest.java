/*
 * Runs the launched game, logs in to Facebook directly through FbHandlerNew and waits on a
 * CompletableFuture for the user, then opens the settings screen and works its controls. The sound
 * and notification switches are checked against the game's flags, the policy label against the
 * Android activity it starts, the logout button against the user's connection state, and the back
 * button against the screen change. Reopening settings afterwards checks that both switches come
 * back drawn off, so their state outlives the screen.
 */
package in.veltafen.newscreens.implemtation;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.facebooknew.FacebookPopupMangerNew;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.screens.ScreenManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher's game in a window: the settings screen the menu opens, its switches, policy, Facebook logout and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class SettingScreenSimpleTest {
	/**
	 * Reads a private actor field by name; it can be null while the screen is still building that
	 * control.
	 */
	private static Actor button(Object settings, String name) {
		return (Actor) field(settings, name);
	}

	/**
	 * Runs the action on the render thread and blocks until it has finished.
	 */
	private static void onWindow(Runnable screen) throws Exception {
		call(() -> {
			screen.run();
			return null;
		});
	}

	@Test
	public void switchesKeptPolicyFacebookLogoutAndBack() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			waitFor("home", () -> game.isSdkInitialized() && game.getScreen() instanceof HomeScreenGalaxyTheme);
			CompletableFuture<GameUser> login = new CompletableFuture<GameUser>();
			// The login starts on the render thread, and the future carries the resulting user
			// back to the test thread.
			onWindow(() -> FbHandlerNew.initiateLogin(game, new GameUserLoginCallBack() {
				public void done(GameUser user) {
					login.complete(user);
				}

				public void cancelled() {
					// Cancelling makes the get below throw at once instead of waiting out its 30
					// seconds.
					login.cancel(false);
				}
			}));
			GameUser player = login.get(30, TimeUnit.SECONDS);
			onWindow(ScreenManager::loadNewSettingScreen); // the menu's Settings
			SettingScreenSimple settings = (SettingScreenSimple) game.getScreen();
			Stage stage = settings.getStage();
			tap(button(settings, "soundOnOffButton"));
			tap(button(settings, "notificationOnOffButton"));
			assertFalse(game.isSoundEnabled());
			assertFalse(game.isNotificationenabled());

			// Searches only the stage's top-level actors, on the render thread, for the label with
			// this exact text.
			tap(call(() -> {
				for (Actor a : stage.getActors())
					if (a instanceof Label && ((Label) a).textEquals("Privacy Policy"))
						return a;
				return null;
			}));
			// Robolectric records the started activity instead of opening a browser, so the policy
			// address is read back from the intent's data.
			assertEquals("http://game-host.example:8080/privacy_policy.html",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

			// The field can still be null right after the screen opens, so it is polled before
			// being read.
			waitFor("logout button", () -> button(settings, "fbLogoutButton") != null);
			Actor logout = button(settings, "fbLogoutButton");
			assertTrue(logout.isVisible());
			tap(logout);
			// The user's connection flag and the button's visibility are polled together, because
			// the logout completes after the tap has returned.
			waitFor("logged out", () -> !player.isUserFbConnected() && !logout.isVisible());
			waitFor("its popup gone", () -> !FacebookPopupMangerNew.getInstance(game, stage).isPopUpShown());

			// Hit-tests a point two pixels in from the stage's top-left corner; whatever actor
			// lies there is tapped, and it must be the back button.
			tap(call(() -> stage.hit(2, stage.getHeight() - 2, true))); // the back button, top left
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme);
			onWindow(ScreenManager::loadNewSettingScreen);
			// The new screen reads the stored settings, so both switches must hold the shared off
			// texture, compared by identity.
			for (String name : new String[] { "soundOnOffButton", "notificationOnOffButton" })
				assertSame(CommonAssets.offButtonTexture, field(button(game.getScreen(), name), "textureRegion"));
		});
	}
}
