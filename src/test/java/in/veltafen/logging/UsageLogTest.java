/*
 * Starts a local log server from the stubs data, runs the game headless and checks that
 * MISLogger's settings call and game-end call each produce a logmis request carrying the expected
 * query parameters; the server is stopped in finally even when an await fails.
 */
package in.veltafen.logging;

import in.veltafen.GdxThread;
import in.veltafen.cloudsync.CloudSynchronizer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The application sets the logger up at start; the settings that the game logs as it starts, and a
 * game event, reach the log server.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
	@Test
	public void loggedSettingsAndGameEndReachTheLogServer() throws Exception {
		StandInServer server = StandInServer.start(new File("stubs/server/data"));
		try {
			GdxThread.headless();
			// Sound is switched off first, so the settings log must report SETTING_BGMUSIC=OFF
			// while notifications keep their ON default.
			CloudSynchronizer.getInstance().setSoundEnabled(false);
			MISLogger.logSettings(); // as SpiceGame.create does
			server.await("logs.example /logmis?LOG_NAME=LOG_SETTINGS&", "SETTING_NOTIF=ON", "SETTING_BGMUSIC=OFF");
			// The await below ties these arguments to the query: true gives ACTION=WIN, 12 gives
			// LEVEL, 1200 gives SCORE and shop gives CONTENT.
			MISLogger.logGameEnd(true, "", "LEVEL", "", "tag3", "12", "", 40, 1200, null, "shop", "12", "", 3);
			server.await("logs.example /logmis?LOG_NAME=LOG_GAME_PLAY&", "APP_NAME=Power+of+Two", "ACTION=WIN",
					"LEVEL=12", "SCORE=1200", "CONTENT=shop");
		} finally {
			server.stop();
		}
	}
}
