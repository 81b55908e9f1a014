/*
 * Drives the launcher-built game through ScriptedWindow by tapping its actors, and waits between
 * steps with waitFor or waitOnWindow. The flow is: dismiss the review popup and the hint, log in
 * through the Facebook button, wait for two stored requests, open the level map, check the message
 * badge and texts, accept, and check that the requests are gone.
 */
package in.veltafen.facebook;

import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.GdxThread.waitOnWindow;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.find;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.Facebook;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.popUps.ReviewPopUp;
import in.veltafen.screens.BasicScreen;
import in.veltafen.screens.LeaderBoardMapScreen;
import in.veltafen.ui.SpiceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Facebook app requests of the game as the launcher starts it (ScriptedWindow): fetched from the
 * stand-in (stubs/facebook/facebook.json) after a Facebook login through the home screen's button,
 * shown on the level map's messages, and deleted once accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class AppRequestsTest {
	@Test
	public void requestsAfterTheFacebookLoginShowOnTheMapAndAreGoneOnceAccepted() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			// Waiting for the SDK as well as the screen means the login button below is not tapped
			// before the SDK is initialized.
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme && game.isSdkInitialized());
			BasicScreen home = (BasicScreen) game.getScreen();
			tap((Actor) field(find(home.getStage(), ReviewPopUp.class), "laterButton"));
			ScriptedWindow.putAwayTheHint(home);
			tap((Actor) field(home, "connectWithFbButton"));
			// getStoredRequests is read on the window thread, between frames.
			waitOnWindow("the requests", () -> FBAppRequestManager.getInstance().getStoredRequests().size() == 2);

			tap((Actor) field(home, "playButton"));
			waitFor("the map", () -> game.getScreen() instanceof LeaderBoardMapScreen);
			LeaderBoardMapScreen map = (LeaderBoardMapScreen) game.getScreen();
			Stage stage = map.getStage();
			Actor messages = (Actor) field(map, "messageButton");
			assertTrue(messages.isVisible());
			// The badge shows the number of stored requests.
			assertEquals("2", ((Label) field(map, "messageNumberLabel")).getText().toString());

			tap(messages);
			// Each request is listed as the sender's name, a colon and the message.
			find(stage, Label.class, l -> l.textEquals("Alex Friend: Here is a life for you!"));
			find(stage, Label.class, l -> l.textEquals("Casey Friend: Can you send me a life?"));
			// The OK button is found by the identity of its texture region with
			// CommonAssets.okButton.
			tap(find(stage, SpiceButton.class, b -> field(b, "textureRegion") == CommonAssets.okButton));
			// Once the requests are accepted, the message button hides and the stored list
			// empties.
			waitOnWindow("no messages", () -> !messages.isVisible() && FBAppRequestManager.getInstance().getStoredRequests().isEmpty());
			assertEquals(0, Facebook.getAppRequests(null).length());
		});
	}
}
