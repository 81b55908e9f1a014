/*
 * Covers a property set before any Parse user exists. The test sets the property, starts the games
 * service's sign-up, and waits until both the new user and its properties object are saved. It
 * then reads the user straight from parse-server, with its properties included, and expects the
 * early value there.
 */
package in.veltafen.games.impl;

import static in.veltafen.games.impl.GamesLaunch.await;
import static in.veltafen.games.impl.GamesLaunch.awaitSaved;
import static org.junit.Assert.assertEquals;

import com.parse.ParseUser;

import in.veltafen.games.GamesUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first start on a new device: the settings are pushed while the games service is still signing the player up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class FirstStartTest {
	@Test
	public void aPropertySetBeforeTheSignUpReachesTheNewUser() throws Exception {
		GamesLaunch.startServer();
		GamesUtil util = GamesSDKImpl.getGamesSdk().getGamesUtil();
		util.setPropertyString("NotifEnabled", "true"); // the first start's settings log, before any Parse user
		AtomicBoolean signedUp = new AtomicBoolean();
		// The callback runs once sign-up completes; await polls the flag while idling the main
		// looper, where Parse calls back.
		util.appLaunched(null, () -> signedUp.set(true), false);
		await(signedUp::get);
		ParseUser player = ParseUser.getCurrentUser();
		// The properties object is awaited too, because the early value is written to it and can
		// still be saving after the user is done.
		awaitSaved(player, ParseGamesUser.getCurrentGameUser().getPropertiesParseObject().getParseObject());

		// the user as parse-server holds it, read past the SDK's local store
		HttpURLConnection get = (HttpURLConnection) new URL(
				"http://parseserver.example:1337/2048_block_puzzle/users/" + player.getObjectId() + "?include=PROPERTIES").openConnection();
		get.setRequestProperty("X-Parse-Application-Id", "2048_block_puzzle");
		get.setRequestProperty("X-Parse-Client-Key", "poweroftwo-client-key");
		get.setRequestProperty("X-Parse-Session-Token", player.getSessionToken()); // users are private to themselves
		// getInputStream throws on an error status, which fails the test.
		try (InputStream in = get.getInputStream()) {
			JSONObject stored = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals("true", stored.getJSONObject("PROPERTIES").getString("NotifEnabled"));
		}
	}
}
