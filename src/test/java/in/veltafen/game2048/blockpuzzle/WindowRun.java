/*
 * Starts the real launcher under Robolectric to get its game and shows that game in a 405 by 720
 * LWJGL3 window until someone closes it. Device fixes the Android id before the app starts, and
 * Launcher captures the game that AndroidLauncher would otherwise hand to an Android view.
 * idleMainLooperEachFrame keeps Android's main looper in step with the window's frames.
 * ScriptedWindow and GamesLaunch reuse these pieces.
 */
package in.veltafen.game2048.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.veltafen.game2048.poweroftwo.R;
import server.StandInServer;

/**
 * The window run (README, "Window run"): the real launcher under Robolectric, its game in an LWJGL3
 * window that stands in for the device screen. Its name matches no test pattern, so only
 * {@code -Dtest=WindowRun} starts it; it ends when the window is closed.
 */
@Config(application = WindowRun.Device.class)
@RunWith(RobolectricTestRunner.class)
public class WindowRun {
	/** The game's app on a device with an id (Robolectric's has none), the same each run. */
	public static class Device extends SocialSdkAndroidApp {
		@Override
		public void onCreate() {
			// The id is written before super.onCreate, so everything the app reads while starting
			// already sees it; a fixed value means the same player on every run.
			Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "window-run-device");
			super.onCreate();
		}
	}

	/** The launcher as the window run builds it: the game it initializes goes to the window. */
	public static class Launcher extends AndroidLauncher {
		public ApplicationListener game;

		@Override
		public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
			// Only records the listener and starts nothing Android-side, so the window below can
			// run the game instead.
			game = listener;
		}
	}

	@Test
	public void run() throws Exception {
		assertEquals(0, new ProcessBuilder("stubs/parse-server/start").inheritIO().start().waitFor());
		StandInServer servers = StandInServer.start(new File("stubs/server/data"));
		Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(launcher.getString(R.string.app_name));
		// 405 by 720 pixels is 9:16 portrait (405 / 720 = 0.5625).
		config.setWindowedMode(405, 720);
		config.setForegroundFPS(60);
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void created(Lwjgl3Window window) {
				idleMainLooperEachFrame(window);
			}
		});
		// Blocks until the window is closed; the server is stopped after that.
		new Lwjgl3Application(launcher.game, config);
		servers.stop();
	}

	/** Android's main looper runs its posts once a frame, its clock kept with the frames. */
	public static void idleMainLooperEachFrame(final Lwjgl3Window window) {
		window.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Advances the looper's clock by the last frame's time, turned from seconds into
				// nanoseconds, and runs the posts that fall due. At 60 fps a delta of about 0.0167
				// s becomes about 16,666,666 ns.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos((long) (Gdx.graphics.getDeltaTime() * 1e9)));
				// Posts itself again, so it runs once on every following frame.
				window.postRunnable(this);
			}
		});
	}
}
