/*
 * Drives the launched game end to end to check the leaderboard popup's rows. The test clears and
 * seeds HighScore records in Parse, waits for the home screen, dismisses the first-run popups and
 * logs in through the Facebook button. It then waits until the game's leaderboard map holds the
 * seeded level, opens the popup from the menu, and reads each row's label and picture by the
 * Facebook id the row actor is named with. A second round saves more scores, fetches the
 * leaderboard again and reshows the same popup, so it also checks that rows update in place
 * without listing the player twice.
 */
package in.veltafen.leaderboard.map;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.find;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import in.veltafen.facebooknew.FbHandlerNew;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.gamepopupsnew.HomeScreenMenu;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.popUps.ReviewPopUp;
import in.veltafen.screens.BasicScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The leaderboard popup of the game as the launcher starts it (ScriptedWindow), after a Facebook
 * login through the home screen's button: the player and the stand-in's friends
 * (stubs/facebook/facebook.json) who have scores, at their highest level, with their pictures
 * from the Graph API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class LeaderBoardPopupTest {
	/**
	 * Facebook ids. Rows in the popup are found by these as actor names, and each one matches a
	 * user in the login's friend data.
	 */
	private static final String SAM = "100000000000001", ALEX = "100000000000002", CASEY = "100000000000003",
			DANA = "100000000000004";

	/** The text on the row of the id. */
	private static String row(Group popup, String id) {
		// Reads the row group's third child, which holds the row's text, through its private text
		// field; trim drops padding around the words.
		return ((String) field(((Group) popup.findActor(id)).getChildren().get(2), "text")).trim();
	}

	/**
	 * Builds a HighScore record whose score column is named LevelNumber_ plus the level, so a
	 * score at level 3 lands in LevelNumber_3, the key the test later waits for in the leaderboard
	 * map.
	 */
	private static ParseObject highScore(String fbId, int level, int score) {
		ParseObject hs = new ParseObject("HighScore");
		hs.put("FBId", fbId);
		hs.put("LevelNumber_" + level, score);
		return hs;
	}

	@Test
	public void friendsWithScoresAreListedAtTheirLevelWithTheirPictures() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			// Deletes records left by an earlier run for these four ids, so only the scores saved
			// next decide the rows.
			ParseObject.deleteAll(ParseQuery.getQuery("HighScore").whereContainedIn("FBId", List.of(SAM, ALEX, CASEY, DANA)).find());
			// Alex scores at level 3 and Casey at level 1; Sam and Dana get no record yet.
			ParseObject.saveAll(List.of(highScore(ALEX, 3, 800), highScore(CASEY, 1, 1500)));
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme && game.isSdkInitialized());
			BasicScreen home = (BasicScreen) game.getScreen();
			Stage stage = home.getStage();
			// a first run: the review offer put off, the hint over the coin board tapped, and the
			// free coins it opens closed with back
			tap((Actor) field(find(stage, ReviewPopUp.class), "laterButton"));
			ScriptedWindow.putAwayTheHint(home);

			tap((Actor) field(home, "connectWithFbButton"));
			// The LevelNumber_3 entry appears only once Alex's record has been read, so opening
			// the popup any earlier could show it without friends.
			waitFor("the friends' scores", () -> game.getLeaderBoards().getMap().get("LevelNumber_3") != null);
			call(() -> {
				((HomeScreenMenu) field(home, "menu")).show();
				return null;
			});
			tap(find(stage, Label.class, l -> l.textEquals("Leaderboard")));
			LeaderBoardSliderGroup popup = find(stage, LeaderBoardSliderGroup.class);
			// Sam has no saved record, yet the player is listed at level 1, this install's own
			// progress.
			assertEquals("Alex Friend at Level 3", row(popup, ALEX));
			assertEquals("Sam Player at Level 1", row(popup, SAM));
			assertEquals("Casey Friend at Level 1", row(popup, CASEY));
			assertNull(popup.findActor(DANA)); // no score
			for (String id : List.of(SAM, ALEX, CASEY)) {
				// The row's second child is its picture actor; its textureRegion stays null until
				// the download completes, hence the wait.
				Actor picture = ((Group) popup.findActor(id)).getChildren().get(1);
				waitFor("the picture of " + id, () -> field(picture, "textureRegion") != null);
				// Every id's picture comes back 50 pixels wide, and the await then confirms that
				// each one came from its own Graph picture request.
				assertEquals(50, ((TextureRegion) field(picture, "textureRegion")).getRegionWidth());
				servers.await("graph.facebook.com /" + id + "/picture");
			}

			// a friend on the last level, and the player's own score from another device, a level
			// above this one's progress: each listed once, at that level
			ParseObject.saveAll(List.of(highScore(DANA, 110, 900), highScore(SAM, 2, 300)));
			// Fetches the leaderboard again outside the login flow, on the render thread.
			call(() -> {
				FbHandlerNew.fetchLeaderBoard(game);
				return null;
			});
			// LevelNumber_110 appears only after Dana's new record has been read.
			waitFor("the new scores", () -> game.getLeaderBoards().getMap().get("LevelNumber_110") != null);
			call(() -> {
				// Showing the same popup again rebuilds its rows from the refreshed leaderboard.
				popup.show(popup.getParent());
				return null;
			});
			assertEquals("Dana Friend at Level 110", row(popup, DANA));
			assertEquals("Sam Player at Level 2", row(popup, SAM));
			// newUsers must hold Sam exactly once, so a second fetch neither adds the player again
			// nor keeps the older level 1 row.
			assertEquals(1, ((List<?>) field(popup, "newUsers")).stream().filter(r -> SAM.equals(((LeaderBoardRow) r).fbUserId)).count());
		});
	}
}
