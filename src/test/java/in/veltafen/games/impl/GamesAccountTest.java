/*
 * Signs a player up and records a high score, level move counts, an achievement and a daily score,
 * then waits until all of them are on the server. After that it logs out and launches again on the
 * same device, and checks that the same account comes back holding the best of each value.
 */
package in.veltafen.games.impl;

import static in.veltafen.games.impl.GamesLaunch.awaitSaved;
import static in.veltafen.games.impl.GamesLaunch.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.games.GamesUtil;
import in.veltafen.games.ScoreHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class GamesAccountTest {
	@BeforeClass
	public static void server() throws Exception {
		// One server start serves every test in the class.
		GamesLaunch.startServer();
	}

	@Test
	public void signUpThenLogInKeepsScoresAndAchievements() throws Exception {
		launch();
		ParseUser player = ParseUser.getCurrentUser();
		assertNotNull(player.getObjectId());
		// The username is the app's unique user id, so a device maps to the same account on every
		// sign-in.
		assertEquals(GamesUtilApp.getApp().getUniqueUserId(), player.getUsername());

		CloudSynchronizer.getInstance().setHighScore(3, 1200);
		// A lower score, which must not replace 1200.
		CloudSynchronizer.getInstance().setHighScore(3, 900);
		ScoreHandler scores = GamesSDKImpl.getGamesSdk().getScoreHandler();
		// Ascending keeps the lowest count, so 50, 70, 40 should leave 40.
		for (int moves : new int[] { 50, 70, 40 })
			scores.postHighScoreAscending("LevelNumber_4", moves);
		GamesUtil util = GamesSDKImpl.getGamesSdk().getGamesUtil();
		util.earnAchievement("FirstWin");
		// Earned twice, so the count checked after the relaunch is 2.
		util.earnAchievement("FirstWin");
		DailyScoreParseObject daily = new DailyScoreParseObject(player.getObjectId(), "20250101", "Classic");
		daily.setDailyScore(500);
		GamesUtilImpl.saveParseObject(daily.getParseObject(), daily);
		ParseGamesUser user = ParseGamesUser.getCurrentGameUser();
		// All four objects must be saved before the logout, so the relaunch can only read what the
		// server holds.
		awaitSaved(player, user.getHighScoreParseObject().getParseObject(), user.getAchievementParseObject().getParseObject(),
				daily.getParseObject());
		// Read back from the server by the player's id, and then from the local store, so both
		// copies are checked.
		ParseObject stored = ParseQuery.getQuery("DailyScoreObject").whereEqualTo("ParseUserId", player.getObjectId()).getFirst();
		assertEquals(500, stored.getInt("GameScore"));
		assertEquals(500, DailyScoreParseObject.findLocalObject(player.getObjectId(), "20250101", "Classic").getScore());

		// The app's data is gone (a new install); the device is the same.
		ParseUser.logOut();
		launch();
		// The same object id shows the second launch logged into the existing account instead of
		// signing up a new one.
		assertEquals(player.getObjectId(), ParseUser.getCurrentUser().getObjectId());
		assertEquals(1200, CloudSynchronizer.getInstance().getHighScore(3));
		assertEquals(40, scores.getHighScore("LevelNumber_4"));
		assertEquals(Integer.valueOf(2), util.getAchievements().get("FirstWin"));
	}
}
