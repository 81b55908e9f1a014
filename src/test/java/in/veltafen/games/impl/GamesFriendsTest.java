package in.veltafen.games.impl;

import static in.veltafen.games.impl.GamesLaunch.await;
import static in.veltafen.games.impl.GamesLaunch.awaitSaved;
import static in.veltafen.games.impl.GamesLaunch.launch;
import static org.junit.Assert.assertEquals;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.LeaderBoardRow;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class GamesFriendsTest {
	@BeforeClass
	public static void server() throws Exception {
		GamesLaunch.startServer();
	}

	@Test
	public void abPropsReachTheGameAndFriendsScoresListBestFirst() throws Exception {
		// Removes objects left by earlier runs, so the one saved here is the only one found.
		ParseObject.deleteAll(ParseQuery.getQuery("ABTestObject").find());
		ParseObject ab = new ParseObject("ABTestObject");
		ab.put("VERSION", 3);
		// All of the distribution's weight is on B, so the player lands in group B.
		ab.put("DIST", new JSONObject().put("B", 1));
		// Group B's props are stored as a JSON string and expected back from getAbProps unchanged.
		ab.put("B", "{\"startCoins\":300}");
		ab.save();
		// The Facebook stand-in's data: the player and two friends, new ids each run.
		String run = Long.toString(System.nanoTime(), 36);
		File data = File.createTempFile("facebook", ".json");
		Files.writeString(data.toPath(), new JSONObject().put("me", friend("me" + run, "Sam"))
				.put("friends", new JSONArray().put(friend("alex" + run, "Alex")).put(friend("casey" + run, "Casey"))).toString());
		System.setProperty("facebook.data", data.getPath());
		ParseObject.saveAll(List.of(highScore("alex" + run, 800), highScore("casey" + run, 1500)));

		SpiceGame game = launch();
		assertEquals("{\"startCoins\":300}", GamesUtilApp.getApp().getAbProps());

		// A one-element array, so the anonymous callback can hand the user back to this method.
		final GameUser[] player = new GameUser[1];
		FbHandlerNew.initiateLogin(game, new GameUserLoginCallBack() {
			public void done(GameUser gameUser) {
				player[0] = gameUser;
			}

			// A cancelled login leaves player[0] null, and the await below then times out.
			public void cancelled() {
			}
		});
		await(() -> player[0] != null);
		CloudSynchronizer.getInstance().setHighScore(2, 1000);
		awaitSaved(ParseGamesUser.getCurrentGameUser().getHighScoreParseObject().getParseObject());
		FbHandlerNew.fetchLeaderBoard(game);
		// Exactly three rows are expected: the player and the two friends.
		await(() -> rows(game) != null && rows(game).size() == 3);
		List<LeaderBoardRow> rows = rows(game);
		// The expected order is Casey 1500, then Sam 1000, then Alex 800.
		assertEquals("Casey casey" + run + " 1500", rows.get(0).userName + " " + rows.get(0).fbUserId + " " + rows.get(0).score);
		assertEquals("Sam me" + run + " 1000", rows.get(1).userName + " " + rows.get(1).fbUserId + " " + rows.get(1).score);
		assertEquals("Alex alex" + run + " 800", rows.get(2).userName + " " + rows.get(2).fbUserId + " " + rows.get(2).score);
	}

	/**
	 * Leaderboards are keyed by the same column name that highScore writes the score under.
	 */
	private static List<LeaderBoardRow> rows(SpiceGame game) {
		return game.getLeaderBoards().getMap().get("LevelNumber_2");
	}

	private static JSONObject friend(String id, String name) throws Exception {
		return new JSONObject().put("id", id).put("name", name);
	}

	private static ParseObject highScore(String fbId, int score) {
		ParseObject hs = new ParseObject("HighScore");
		hs.put("FBId", fbId);
		hs.put("LevelNumber_2", score);
		return hs;
	}
}
