/*
 * Stores level, coins, stars and two settings through CloudSynchronizer and waits for the user and
 * its properties object to be saved. It then logs out and wipes the app's shared preferences, as a
 * reinstall would, launches again and expects every value back from the games service.
 */
package in.veltafen.games.impl;

import static in.veltafen.games.impl.GamesLaunch.awaitSaved;
import static in.veltafen.games.impl.GamesLaunch.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseUser;

import in.veltafen.cloudsync.CloudSynchronizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Progress kept through CloudSynchronizer goes to the games service and comes back on a new install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class ProgressSyncTest {
	@Test
	public void progressAndSettingsComeBackFromTheGamesService() throws Exception {
		GamesLaunch.startServer();
		launch();
		CloudSynchronizer sync = CloudSynchronizer.getInstance();
		sync.setLevelReached(5);
		sync.addInappCoins(300);
		sync.setStar(2, 3);
		sync.setSoundEnabled(false);
		sync.setNotificationEnabled(false);
		ParseObject props = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject().getParseObject();
		// The user and its properties object are both awaited before the wipe, so nothing is lost
		// in flight.
		awaitSaved(ParseUser.getCurrentUser(), props);

		// a new install on the same device: the app's data is gone
		ParseUser.logOut();
		Context app = RuntimeEnvironment.getApplication();
		// Clears the game's store and the package-named preferences; commit writes at once, so
		// both are empty before the relaunch and the values can only come back from the server.
		for (String prefs : new String[] { "PersistenceData", app.getPackageName() })
			app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
		launch();
		assertEquals(5, sync.getLevelReached());
		assertEquals(300, sync.getInAppCoins());
		// fetch returns a string; setStar(2, 3) is expected back under LevelMaxStar_2 as "3".
		assertEquals("3", sync.fetch("LevelMaxStar_2"));
		assertFalse(sync.isSoundEnabled());
		assertFalse(sync.isNotificationEnabled());
	}
}
