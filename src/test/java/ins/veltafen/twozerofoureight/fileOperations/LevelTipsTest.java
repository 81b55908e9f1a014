/*
 * Checks that once NetworkFile has downloaded the tips file, LevelReader gives level 2 the
 * downloaded tip in place of the bundled one. Gdx.files and Gdx.net are set by hand so both work
 * without a window, and a local server answers from stubs/server/data.
 */
package ins.veltafen.twozerofoureight.fileOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;

import in.veltafen.dailyCoins.NetworkFile;

import java.io.File;

import org.junit.Test;

import server.StandInServer;

public class LevelTipsTest {
	@Test
	public void tipsFromTheTipsServerReplaceTheLocalTips() throws Exception {
		Gdx.files = new Lwjgl3Files();
		Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration());
		// The bundled tip, read before the download, for the comparison at the end.
		String local = LevelReader.getLevelTips(2).getNextTip();
		StandInServer server = StandInServer.start(new File("stubs/server/data"));
		try {
			NetworkFile.getInstance().loadNetworkFile();
			// Blocks until the server has seen the request for the tips file.
			server.await("tips.example /Powerof2Files/Tips.txt");
			// FileOutput is filled in the background; it is polled up to 100 times at 100 ms, so
			// about 10 seconds.
			for (int wait = 0; wait < 100 && NetworkFile.getInstance().FileOutput == null; wait++)
				Thread.sleep(100);
		} finally {
			// Stopped in finally, so a failed wait leaves no server running.
			server.stop();
		}
		String tip = LevelReader.getLevelTips(2).getNextTip();
		assertEquals("Look for chains of equal tiles before you swipe", tip);
		assertNotEquals(local, tip);
	}
}
