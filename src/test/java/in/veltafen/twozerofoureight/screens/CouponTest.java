/*
 * Plays level 1 of the launcher game in ScriptedWindow up to its fifth loss, then taps the
 * WhatsApp button of the coupon ask popup and checks the intent it sends. The loss count and an
 * installed com.whatsapp package are seeded before the game screen loads, because both are read
 * later in the flow. Game objects are touched only inside GdxThread.call, so they run on the
 * render thread, and waitFor polls until a condition holds. The SpiceGame from the callback is
 * kept in a field so checks() can run as an instance method.
 */
package in.veltafen.twozerofoureight.screens;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.GdxThread.waitOnWindow;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static in.veltafen.twozerofoureight.screens.TutorialTest.region;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import in.veltafen.Assets.CouponAssets;
import in.veltafen.coupons.system.popup.AskCouponPopup;
import in.veltafen.game.SpiceGame;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.screens.ScreenManager;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.GameController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's game (coupon system on) in an LWJGL3 window (ScriptedWindow): the fifth loss of
 * the highest level reached asks for a coupon, and its WhatsApp button sends the ask to WhatsApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class CouponTest {
	/**
	 * Set from the ScriptedWindow callback before checks() runs.
	 */
	private SpiceGame game;

	@Test
	public void theFifthLossAsksFriendsForACouponThroughWhatsApp() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			this.game = game;
			checks();
		});
	}

	private void checks() throws Exception {
		waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme);
		// A PackageInfo with an ApplicationInfo lets Robolectric's package manager list
		// com.whatsapp as installed; without it the share goes out as a text message, as
		// AndroidIntentsTest shows.
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		whatsApp.applicationInfo = new ApplicationInfo();
		whatsApp.applicationInfo.packageName = "com.whatsapp";
		call(() -> {
			Gdx.app.getPreferences("preferences").putString("gameLooseCounts_1", "4").flush(); // lost four times
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
			// Loaded only after both seeds, so the screen starts with four losses on record and
			// WhatsApp present.
			ScreenManager.loadGameScreen(1);
			return null;
		});
		GameScreen2048 screen = (GameScreen2048) game.getScreen();
		// The start popup's playButton field is read by reflection and tapped to begin play.
		tap((Actor) field(call(() -> screen.getStage().getActors().select(a -> a instanceof GameStartPopUp).iterator().next()), "playButton"));
		GameController controller = (GameController) field(screen, "controller");
		waitFor("play", () -> controller.getGameState() == GameState.state_normal);

		// a swipe left fills the board with nothing to merge: the fifth loss
		call(() -> {
			// Only (3,0) is empty; a left swipe slides row 3 to 8, 4, 8, and the spawn fills the
			// freed last cell, leaving a full board.
			int[] numbers = { 4, 8, 4, 8, 8, 4, 8, 4, 4, 8, 4, 8, 0, 8, 4, 8 };
			for (int i = 0; i < 16; i++)
				controller.getObjectAt(i / 4, i % 4).setNumber(numbers[i]);
			((GameBoard) field(screen, "board")).updateAllNumberField();
			// The multiplexer's first processor is the screen's gesture detector; calling its
			// listener's fling with a large negative x velocity is taken as a left swipe.
			GestureDetector swipes = (GestureDetector) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
			return ((GestureListener) field(swipes, "listener")).fling(-2000, 100, 0);
		});
		waitFor("the ask coupon popup", () -> screen.getStage().getActors().select(a -> a instanceof AskCouponPopup).iterator().hasNext());
		Group popup = call(() -> (Group) screen.getStage().getActors().select(a -> a instanceof AskCouponPopup).iterator().next());
		// The button is found by the texture region it draws.
		tap(popup.getChildren().select(a -> region(a) == CouponAssets.whatsapp_share_coupon).iterator().next());
		// The intent is read only after the popup has left the stage, so the tap has been fully
		// handled.
		waitOnWindow("the popup closes", () -> popup.getStage() == null);
		// Read on the render thread from the application's shadow, where the share's start was
		// recorded.
		Intent sent = call(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("Please send me coupons for \"Power of Two\"", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Download it from https://play.google.com/store/apps/details?id=in.veltafen.game2048.poweroftwo and play 5 levels",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
