/*
 * Runs the whole launcher game in ScriptedWindow and moves between screens through ScreenManager,
 * reading the +1 button's visibility after every switch. Screen loads go through GdxThread.call so
 * they run on the render thread. The visibility check right after each call assumes the load has
 * already shown or hidden the button.
 */
package in.veltafen.spice.game.sdk.implemation;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The +1 button the launcher adds: shown on the home screen, hidden on the map, settings and help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class GooglePlusButtonTest {
	@Test
	public void shownOnTheHomeScreenOnly() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme);
			// Each round starts on home with the button shown, goes to one screen where it must be
			// hidden, then returns home, so the loop also proves that going back shows it again.
			for (Runnable screen : new Runnable[] { ScreenManager::loadLevelsScreen, ScreenManager::loadNewSettingScreen,
					ScreenManager::loadNewHelpScreen }) {
				assertTrue(game.getGooglePlusObj().isPlusButtonVisible());
				call(() -> {
					screen.run();
					return null;
				});
				assertFalse(game.getGooglePlusObj().isPlusButtonVisible());
				call(() -> {
					ScreenManager.loadHomeScreen(); // back
					return null;
				});
			}
			assertTrue(game.getGooglePlusObj().isPlusButtonVisible());
		});
	}
}
