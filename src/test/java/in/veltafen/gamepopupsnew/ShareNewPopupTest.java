/*
 * Checks the share offer end to end in the scripted window. The test sets the gameplay count so
 * the home screen's start popups include the share popup, puts away the hint that covers it and
 * taps share. It then waits for 100 more coins together with a history entry starting with today's
 * share record, and expects a chooser intent as the next activity the app started.
 */
package in.veltafen.gamepopupsnew;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.find;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.screens.BasicScreen;
import in.veltafen.store.PersistenceData;
import in.veltafen.utils.SpiceTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Refer a friend in the game as the launcher starts it (ScriptedWindow): the share offer the home
 * screen's start popups make credits 100 coins, records them and opens the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class ShareNewPopupTest {
	@Test
	public void sharingCreditsCoinsRecordsThemAndOpensTheChooser() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			// a second launch (the splash has counted the first): its start popups offer the share
			call(() -> {
				// Set on the window's thread before the home screen appears, so its start popups
				// read 2.
				PersistenceData.getInstance().setInteger("NUMBER_OF_GAMEPLAY_INT", 2);
				return null;
			});
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme);
			BasicScreen home = (BasicScreen) game.getScreen();
			// find waits up to 20 s for the popup, which the start popups add some time after the
			// screen shows.
			ShareNewPopup share = find(home.getStage(), ShareNewPopup.class);
			ScriptedWindow.putAwayTheHint(home); // shown over the popup

			// The balance before the tap, so the check below is relative and holds whatever the
			// launch already credited.
			int coins = CloudSynchronizer.getInstance().getInAppCoins();
			tap(share.ShareButton);
			// the coins are credited just before the history entry is written, on the window's thread
			waitFor("the reward", () -> CloudSynchronizer.getInstance().getInAppCoins() == coins + 100
					&& PersistenceData.getInstance().getString(PersistanceStoreConstants.TranscationHistory, "")
							.startsWith(SpiceTimeUtils.getDateDD_MM_YYYY2() + "___100___Share To Friend___1"));
			// Read on the window's thread, where the share ran; getNextStartedActivity takes the
			// intent off the shadow's queue.
			Intent chooser = call(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		});
	}
}
