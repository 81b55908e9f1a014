/*
 * Runs the launched game and keeps the game and its server handle in fields so that checks can use
 * them on the test thread. It waits for the offers file, builds FreeCoinPopUp and reads the labels
 * under each offer's row, shows the popup to bring up its tutorial, and checks that a refused
 * request reaches the failure callback. It then plays out two installs under Robolectric: the
 * store redirect, a package-added broadcast handed to the manifest's receivers, the FreeBServices
 * start that broadcast causes, and the main looper advanced in virtual time so the service's
 * delayed checks run. Throughout, it asserts the install and run reports and that the coin balance
 * rises by each offer's amount exactly once.
 */
package in.veltafen.spice.freebImplemation;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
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

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.NetworkUtils;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.game.SpiceGame;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.inapp.popUps.FreeCoinPopUp;
import in.veltafen.screens.BasicScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
 * The launcher's game in an LWJGL3 window (ScriptedWindow): the offers from the offers stand-in
 * reach FreeCoinPopUp's rows, and an offered app's install credits its coins once and is reported
 * to the offers server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class FreeCoinsTest {
	/**
	 * The store link in URL-encoded form, as it must appear inside the reports and the redirect.
	 */
	private static final String SUDOKU_LINK = "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Din.example.sudoku";
	private StandInServer server;
	private SpiceGame game;

	@Test
	public void offersListedFromTheServerAndAnInstallCreditedOnceAndReported() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			this.game = game;
			server = servers;
			checks();
		});
	}

	private void checks() throws Exception {
		// Polls up to 1200 times at 100 ms, two minutes in all; the loop ends quietly, so a
		// timeout shows up at the await below.
		for (int wait = 0; wait < 1200 && !game.getFreeBHelper().isFileloaded(); wait++)
			Thread.sleep(100);
		server.await("offers.example /SpiceLadoo/fetchOffers?deviceId=VeltaFen");
		// Built on the render thread at full screen size; each offer's row is an actor named by
		// the offer's package name.
		Group popup = call(() -> new FreeCoinPopUp(game, AppSettings.SCREEN_W, AppSettings.SCREEN_H));
		assertTrue(call(() -> labels(popup.findActor("in.example.sudoku")))
				.containsAll(List.of("Sudoku", "Install & launch to get 500 coins")));
		assertTrue(call(() -> labels(popup.findActor("in.example.solitaire")))
				.containsAll(List.of("Solitaire", "Install & launch to get 200 coins")));
		// shown as the game shows it, the popup brings up its tutorial before any install
		waitFor("the offers' details", () -> game.getFreeBHelper().isUpdateDone());
		call(() -> {
			((FreeCoinPopUp) popup).show(((BasicScreen) game.getScreen()).getStage().getRoot());
			return null;
		});
		// tutorialGroup is set only after show has run, so it is polled.
		waitFor("the tutorial", () -> field(popup, "tutorialGroup") != null);
		// a report the offers server refuses comes back as a failure
		CompletableFuture<Boolean> refused = new CompletableFuture<Boolean>();
		// Any reply other than a failure reaches dailyDataFatched and completes false, so the
		// assertion tells failure apart from success.
		NetworkUtils.sendRequestForFileRead("https://offers.example/SpiceLadoo/none", new NetworkUtils.FetchListener() {
			public void fetchingFailed() {
				refused.complete(true);
			}

			public void dailyDataFatched(String data) {
				refused.complete(false);
			}
		});
		assertTrue(refused.get(20, TimeUnit.SECONDS));

		// the player taps the offer's install button; the store installs the app and it runs
		PackageInformation sudoku = call(() -> game.getFreeBHelper().getPackageToShow().stream()
				.filter(p -> p.getPackageName().equals("in.example.sudoku")).findFirst().get());
		// The balance before any install, the base for the later sums.
		int coins = call(() -> CloudSynchronizer.getInstance().getInAppCoins());
		assertTrue(call(() -> game.getFreeBHelper().getPlayStoreHelper().redirectToAppStore(sudoku)));
		Application app = RuntimeEnvironment.getApplication();
		// The redirect shows up as a started activity whose data string carries the offer's query;
		// only its tail is compared.
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("&appUrl=" + SUDOKU_LINK
				+ "&PID=YOUR_PID&CID=YOUR_CID&WID=YOUR_WID&appStatus=INTEREST&appCategory=Puzzle"));
		// Robolectric's activity manager is told the app's process is running, which the service's
		// later look for the app depends on.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "in.example.sudoku";
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
		// installed returns the service-start intent the receivers produced; building the service
		// from it and calling startCommand runs the start the system would make.
		ServiceController<FreeBServices> service = call(() -> Robolectric
				.buildService(FreeBServices.class, installed(app, "in.example.sudoku")).create().startCommand(0, 1));
		server.await("offers.example /SpiceLadoo/appReporting?", "packageName=in.example.sudoku", "appStatus=INSTALL");
		// Waits up to ten seconds for the service to stop itself after reporting the install.
		for (int wait = 0; wait < 100 && !shadowOf(service.get()).isStoppedBySelf(); wait++)
			Thread.sleep(100);
		call(() -> idle(Duration.ofSeconds(61))); // the service looks for the app after a minute
		call(() -> idle(Duration.ofSeconds(11))); // and adds the coins 10 s after seeing it run
		server.await("offers.example /SpiceLadoo/appReporting?", "packageName=in.example.sudoku", "appStatus=RUN",
				"&appUrl=" + SUDOKU_LINK + "&");
		// The sudoku offer's 500 coins are added exactly once.
		assertEquals(coins + 500, (int) call(() -> CloudSynchronizer.getInstance().getInAppCoins()));

		// once: later checks and the same install broadcast again add nothing
		call(() -> idle(Duration.ofMinutes(5)));
		// The same broadcast again must start no service, so it cannot lead to a second payment.
		assertNull(call(() -> installed(app, "in.example.sudoku")));
		assertEquals(coins + 500, (int) call(() -> CloudSynchronizer.getInstance().getInAppCoins()));

		// a second offer's app, installed after the first was paid, is looked for and paid too
		PackageInformation solitaire = call(() -> game.getFreeBHelper().getPackageToShow().stream()
				.filter(p -> p.getPackageName().equals("in.example.solitaire")).findFirst().get());
		assertTrue(call(() -> game.getFreeBHelper().getPlayStoreHelper().redirectToAppStore(solitaire)));
		ActivityManager.RunningAppProcessInfo second = new ActivityManager.RunningAppProcessInfo();
		second.processName = "in.example.solitaire";
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(second));
		call(() -> Robolectric.buildService(FreeBServices.class, installed(app, "in.example.solitaire")).create().startCommand(0, 1));
		server.await("offers.example /SpiceLadoo/appReporting?", "packageName=in.example.solitaire", "appStatus=INSTALL");
		Thread.sleep(500);
		call(() -> idle(Duration.ofSeconds(61)));
		call(() -> idle(Duration.ofSeconds(11)));
		// 500 plus 200: both offers are paid, each exactly once.
		assertEquals(coins + 700, (int) call(() -> CloudSynchronizer.getInstance().getInAppCoins()));
	}

	/**
	 * The system's install broadcast for the package, handed to the receivers the manifest
	 * registers for it; returns the service start it led to, if any.
	 */
	private static Intent installed(Application app, String packageName) {
		// The package: URI form that ACTION_PACKAGE_ADDED broadcasts carry.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Cleared so that getNextStartedService returns only a start caused by this broadcast, or
		// null when there is none.
		shadowOf(app).clearStartedServices();
		// Each receiver is called directly and synchronously instead of the broadcast being queued
		// on the looper.
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added))
			receiver.onReceive(app, added);
		return shadowOf(app).getNextStartedService();
	}

	/**
	 * Runs the main-looper tasks due within the given virtual time; it returns Void so it can be
	 * passed to call.
	 */
	private static Void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		return null;
	}

	/**
	 * Collects label texts depth-first from the actor and its descendants; a null actor gives an
	 * empty list, since both instanceof checks fail.
	 */
	private static List<String> labels(Actor actor) {
		if (actor instanceof Label)
			return Collections.singletonList(((Label) actor).getText().toString());
		List<String> texts = new ArrayList<String>();
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				texts.addAll(labels(child));
		return texts;
	}
}
