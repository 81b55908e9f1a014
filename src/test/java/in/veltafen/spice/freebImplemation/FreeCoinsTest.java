package in.veltafen.spice.freebImplemation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.game.SpiceGame;
import in.veltafen.game2048.blockpuzzle.AndroidLauncher;
import in.veltafen.game2048.blockpuzzle.SocialSdkAndroidApp;
import in.veltafen.inapp.popUps.FreeCoinPopUp;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The launcher's game in an LWJGL3 window (run under Xvfb), Android's main looper idled once a
 * frame: the offers from the offers stand-in reach FreeCoinPopUp's rows, and an offered app's
 * install credits its coins once and is reported to the offers server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeCoinsTest.Device.class)
public class FreeCoinsTest {
	/** A device id (Robolectric's device has none) for the games service to sign up with. */
	public static class Device extends SocialSdkAndroidApp {
		@Override
		public void onCreate() {
			Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
			super.onCreate();
		}
	}

	public static class Launcher extends AndroidLauncher {
		ApplicationListener game;

		@Override
		public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
			game = listener;
		}
	}

	private StandInServer server;
	private SpiceGame game;

	@Test
	public void offersListedFromTheServerAndAnInstallCreditedOnceAndReported() throws Throwable {
		assertEquals(0, new ProcessBuilder("stubs/parse-server/start").inheritIO().start().waitFor());
		server = StandInServer.start(new File("stubs/server/data"));
		game = (SpiceGame) Robolectric.buildActivity(Launcher.class).create().get().game;
		CompletableFuture<Void> checks = new CompletableFuture<Void>();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(360, 640);
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void created(final Lwjgl3Window window) {
				Gdx.app.getPreferences("PersistenceData").clear();
				window.postRunnable(new Runnable() {
					@Override
					public void run() {
						shadowOf(Looper.getMainLooper())
								.idleFor(Duration.ofNanos((long) (Gdx.graphics.getDeltaTime() * 1e9)));
						window.postRunnable(this);
					}
				});
				new Thread(() -> {
					try {
						checks();
						checks.complete(null);
					} catch (Throwable t) {
						checks.completeExceptionally(t);
					}
					Gdx.app.exit();
				}).start();
			}
		});
		try {
			new Lwjgl3Application(game, config);
		} finally {
			server.stop();
		}
		checks.get();
	}

	private void checks() throws Exception {
		for (int wait = 0; wait < 1200 && !game.getFreeBHelper().isFileloaded(); wait++)
			Thread.sleep(100);
		server.await("offers.example /SpiceLadoo/fetchOffers?deviceId=VeltaFen");
		Group popup = onMain(() -> new FreeCoinPopUp(game, AppSettings.SCREEN_W, AppSettings.SCREEN_H));
		assertTrue(onMain(() -> labels(popup.findActor("in.example.sudoku")))
				.containsAll(List.of("Sudoku", "Install & launch to get 500 coins")));
		assertTrue(onMain(() -> labels(popup.findActor("in.example.solitaire")))
				.containsAll(List.of("Solitaire", "Install & launch to get 200 coins")));

		// the player taps the offer's install button; the store installs the app and it runs
		PackageInformation sudoku = onMain(() -> game.getFreeBHelper().getPackageToShow().stream()
				.filter(p -> p.getPackageName().equals("in.example.sudoku")).findFirst().get());
		int coins = onMain(() -> CloudSynchronizer.getInstance().getInAppCoins());
		assertTrue(onMain(() -> game.getFreeBHelper().getPlayStoreHelper().redirectToAppStore(sudoku)));
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "in.example.sudoku";
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
		ServiceController<FreeBServices> service = onMain(() -> Robolectric
				.buildService(FreeBServices.class, installed(app)).create().startCommand(0, 1));
		server.await("offers.example /SpiceLadoo/appReporting?", "packageName=in.example.sudoku", "appStatus=INSTALL");
		for (int wait = 0; wait < 100 && !shadowOf(service.get()).isStoppedBySelf(); wait++)
			Thread.sleep(100);
		onMain(() -> idle(Duration.ofSeconds(61))); // the service looks for the app after a minute
		onMain(() -> idle(Duration.ofSeconds(11))); // and adds the coins 10 s after seeing it run
		server.await("offers.example /SpiceLadoo/appReporting?", "packageName=in.example.sudoku", "appStatus=RUN");
		assertEquals(coins + 500, (int) onMain(() -> CloudSynchronizer.getInstance().getInAppCoins()));

		// once: later checks and the same install broadcast again add nothing
		onMain(() -> idle(Duration.ofMinutes(5)));
		assertNull(onMain(() -> installed(app)));
		assertEquals(coins + 500, (int) onMain(() -> CloudSynchronizer.getInstance().getInAppCoins()));
	}

	/**
	 * The system's install broadcast for in.example.sudoku, handed to the receivers the manifest
	 * registers for it; returns the service start it led to, if any.
	 */
	private static Intent installed(Application app) {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:in.example.sudoku"));
		shadowOf(app).clearStartedServices();
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added))
			receiver.onReceive(app, added);
		return shadowOf(app).getNextStartedService();
	}

	private static Void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		return null;
	}

	private static List<String> labels(Actor actor) {
		if (actor instanceof Label)
			return Collections.singletonList(((Label) actor).getText().toString());
		List<String> texts = new ArrayList<String>();
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				texts.addAll(labels(child));
		return texts;
	}

	/** Runs on the window's thread, which is also Android's main thread here. */
	private static <T> T onMain(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}
}
