/*
 * Shared launch helpers for the games-service tests. Device gives each run a fresh Android id, so
 * every run signs up a new player. startServer runs the parse-server start script, and launch
 * builds the launcher, sets Gdx.app and Gdx.files by hand and waits for SDK init. await and
 * awaitSaved poll a condition while idling Android's main looper, where Parse delivers its
 * callbacks.
 */
package in.veltafen.games.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.parse.ParseObject;

import in.veltafen.game.SpiceGame;
import in.veltafen.game2048.blockpuzzle.WindowRun;
import in.veltafen.game2048.blockpuzzle.SocialSdkAndroidApp;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Launches the game under Robolectric against the local parse-server (stubs/parse-server/start). */
public class GamesLaunch {
	/** The app on a device with an id of its own (Robolectric's has none), new each run. */
	public static class Device extends SocialSdkAndroidApp {
		@Override
		public void onCreate() {
			// A random id on every run, unlike WindowRun.Device's fixed one, so no two runs share
			// an account.
			Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
			super.onCreate();
		}
	}

	static void startServer() throws Exception {
		assertEquals(0, new ProcessBuilder("stubs/parse-server/start").inheritIO().start().waitFor());
	}

	/**
	 * Builds the launcher and waits until the games service has signed the player in. The files and
	 * preferences are the window run's (the GL backend that would set them can't start here).
	 */
	static SpiceGame launch() {
		WindowRun.Launcher launcher = Robolectric.buildActivity(WindowRun.Launcher.class).create().get();
		// Set by hand because no backend starts here to set these two for the game code that uses
		// them.
		Gdx.app = launcher;
		Gdx.files = new Lwjgl3Files();
		SpiceGame game = (SpiceGame) launcher.game;
		await(game::isSdkInitialized);
		return game;
	}

	/** Waits until the objects are on the server: saved, unchanged since, and no save of the games service's under way. */
	static void awaitSaved(ParseObject... objects) {
		await(() -> {
			// Checking under the lock waits out a save in progress, so an object in mid-save
			// cannot pass as done.
			synchronized (GamesUtilApp.SocialSDKActivityLock) { // held through each save
				// A null id means the object was never saved, and isDirty means it changed after
				// its last save; either one keeps the wait going.
				for (ParseObject object : objects)
					if (object.getObjectId() == null || object.isDirty())
						return false;
				return true;
			}
		});
	}

	/** Runs the main looper's posts (Parse calls back there) until done, at most 30 s. */
	static void await(BooleanSupplier done) {
		// The deadline is 30 s from the first check.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Fails with "timed out" once a check happens after the deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the main looper's queued posts; without this the Parse callbacks posted there
			// would never run and the condition would never change.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wraps the interrupt unchecked, so callers don't have to declare it.
				throw new RuntimeException(e);
			}
		}
	}
}
