/*
 * Opens a real window through GdxThread with an ApplicationAdapter that builds
 * TwoZeroFourEightGame and forwards to it. The test then walks the game from the splash screen
 * through home, the level map, settings, help, a game level with its quit popup and the home menu,
 * and finally closes it with back. The fields game and first are written by create on the render
 * thread and polled from the test thread, and dispose counts the latch down so the test can see
 * the app end. Every interaction is posted to the render thread through call, and each screen
 * change is awaited by class.
 */
package in.veltafen.screens;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.GdxThread.waitOnWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.GdxThread;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.gamepopupsnew.GameScreenPopupMangerNew;
import in.veltafen.gamepopupsnew.HomeScreenMenu;
import in.veltafen.newscreens.implemtation.HelpScreenBasicGalary2;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.newscreens.implemtation.SettingScreenSimple;
import in.veltafen.newscreens.implemtation.SplashScreenProgressBar;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.sdk.Interfaces.GooglePlusSdk;
import in.veltafen.store.PersistenceData;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import in.veltafen.twozerofoureight.screens.GameScreen2048;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The game started as the launcher starts it, in an LWJGL3 window (run under Xvfb): the splash
 * screen, then ScreenManager's moves between the screens GameScreenFactory makes, by their
 * buttons and the back key (Escape here).
 */
public class ScreenFlowTest {
	private TwoZeroFourEightGame game;
	private Screen first;
	/**
	 * Released once dispose runs, which is the only sign the test gets that back on the home
	 * screen closed the app.
	 */
	private final CountDownLatch ended = new CountDownLatch(1);



	private Stage stage() {
		return ((BasicScreen) game.getScreen()).getStage();
	}

	private void back() throws Exception {
		// Sends a full Escape press and release to the current screen's stage; the
		// non-short-circuit | makes sure keyUp is sent even when keyDown reports the key handled.
		call(() -> stage().keyDown(Keys.ESCAPE) | stage().keyUp(Keys.ESCAPE));
	}

	/**
	 * Taps an actor at its centre. The centre is turned into stage and then screen coordinates,
	 * because Stage.touchDown takes screen coordinates with y growing downward, and a down and an
	 * up are sent as pointer 0, button 0.
	 */
	private void tap(Object owner, String field) throws Exception {
		Actor actor = (Actor) field(owner, field);
		call(() -> {
			Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			actor.getStage().touchDown((int) at.x, (int) at.y, 0, 0);
			return actor.getStage().touchUp((int) at.x, (int) at.y, 0, 0);
		});
	}

	private String label(Object owner, String field) throws Exception {
		return ((Label) field(owner, field)).getText().toString();
	}

	private void move(Runnable move) throws Exception {
		call(() -> {
			move.run();
			return null;
		});
	}

	/**
	 * Polls until the current screen is an instance of the class; the class's simple name labels
	 * the wait.
	 */
	private void expect(Class<?> screen) throws Exception {
		waitFor(screen.getSimpleName(), () -> screen.isInstance(game.getScreen()));
	}

	@Test
	public void fromTheSplashThroughEveryScreenAndBack() throws Exception {
		GdxThread.open(new ApplicationAdapter() {
			@Override
			public void create() {
				game = new TwoZeroFourEightGame();
				game.setGooglePlusObj(new GooglePlusSdk() {
					public void enablePlusButton() {
					}

					public void disablePlusButton() {
					}

					public boolean isPlusButtonVisible() {
						return false;
					}
				});
				// the launcher's switches, but for cloud sync, which would wait for the games service
				game.setSocialEnabled(true);
				game.setFbNotificationEnabled(true);
				game.setInAppEnabled(true);
				game.setFreeBEnable(true);
				game.enableCouponSystem(true);
				game.enableBackButton(true);
				game.create();
				// Captured so the test can check the very first screen before loading replaces it.
				first = game.getScreen();
			}

			@Override
			public void render() {
				game.render();
			}

			@Override
			public void dispose() {
				game.dispose();
				ended.countDown();
			}
		});
		waitFor("create", () -> first != null);
		assertTrue(first instanceof SplashScreenProgressBar);
		// A stage on the bar's image shows that the splash was actually put up, not only created.
		assertTrue(((Actor) field(first, "greenLineImage")).getStage() != null); // its progress bar
		expect(HomeScreenGalaxyTheme.class); // once the assets have loaded

		// lives: 2 kept 65 minutes ago have refilled to 4, the next comes in 25 minutes
		PersistenceData.getInstance().setInteger("LIVES", 2);
		// LIVES_TIME holds a millisecond timestamp as a string. 65 minutes cover two 30-minute
		// refills with 5 minutes over, so 2 lives become 4 and the next refill is 25 minutes away.
		PersistenceData.getInstance().setString("LIVES_TIME", "" + (System.currentTimeMillis() - 65 * 60000));
		tap(game.getScreen(), "playButton");
		expect(LeaderBoardMapScreen.class);
		// Gives the lives group time to update its labels before they are read.
		Thread.sleep(200);
		assertEquals("4", label(((LeaderBoardMapScreen) game.getScreen()).livesGroup, "lives"));
		String timer = label(((LeaderBoardMapScreen) game.getScreen()).livesGroup, "timer");
		// The pattern accepts 25:00 and 24:40 through 24:59, which allows up to 20 seconds between
		// setting the time and reading the label.
		assertTrue(timer, timer.matches("25:00|24:[45]\\d")); // 25 minutes, less the seconds since
		// Five hours back would mean ten refills from 2 lives, but the count is capped at 5 and
		// the timer text is empty.
		PersistenceData.getInstance().setString("LIVES_TIME", "" + (System.currentTimeMillis() - 5 * 3600000));
		assertEquals(5, game.livesUtils.getLives()); // never more than 5, and no time to wait
		assertEquals("", game.livesUtils.getCurrentFormatedTime());
		back();
		expect(HomeScreenGalaxyTheme.class);

		move(() -> ScreenManager.loadNewSettingScreen()); // the menu's Settings
		expect(SettingScreenSimple.class);
		back();
		expect(HomeScreenGalaxyTheme.class);

		move(() -> ScreenManager.loadNewHelpScreen()); // the menu's Help
		expect(HelpScreenBasicGalary2.class);
		back();
		expect(HomeScreenGalaxyTheme.class);

		// a level opened from the map (one whose top row holds levels still to come): back asks to
		// quit, and Leave goes back to the map
		LeadearMapAssests.mapString = "{112,-1,111,-1,0,0,0,0,-1},\n" + LeadearMapAssests.mapString;
		// The map string is changed before loadLevelsScreen runs, so the new top row is in place
		// when the map screen is built.
		move(() -> ScreenManager.loadLevelsScreen());
		expect(LeaderBoardMapScreen.class);
		move(() -> ScreenManager.loadGameScreen(1));
		expect(GameScreen2048.class);
		Label level = (Label) field(ScriptedWindow.find(stage(), GameStartPopUp.class), "text1");
		// Polled on the window because the popup may still be moving; the label's bottom and top
		// must lie within the stage's height, and its horizontal centre within its width.
		waitOnWindow("its start popup's level label lies inside the stage", () -> {
			Vector2 low = level.localToStageCoordinates(new Vector2());
			Vector2 high = level.localToStageCoordinates(new Vector2(level.getWidth(), level.getHeight()));
			return low.y >= 0 && high.y <= stage().getHeight() && (low.x + high.x) / 2 > 0 && (low.x + high.x) / 2 < stage().getWidth();
		});
		back();
		// Back on a game screen does not leave the level but raises the quit popup, which is then
		// found by its class's simple name because that type is not imported.
		assertTrue(GameScreenPopupMangerNew.isQuitPopupShown());
		Actor quit = call(() -> {
			for (Actor a : stage().getActors())
				if (a.getClass().getSimpleName().equals("QuitPopup"))
					return a;
			return null;
		});
		Thread.sleep(600); // it swings in
		tap(quit, "LeaveButton");
		expect(LeaderBoardMapScreen.class);
		CloudSynchronizer.getInstance().pushInt("TOTAL_INSTALL", 1); // no first-install tutorial over the next home screen
		back();
		expect(HomeScreenGalaxyTheme.class);

		// the menu: back twice while it slides out, and it opens again where it rests
		HomeScreenMenu menu = (HomeScreenMenu) field(game.getScreen(), "menu");
		// The menu's resting x, taken before it is first shown, is where a reopened menu must come
		// back to.
		float rest = call(() -> menu.getX());
		call(() -> {
			menu.show();
			return null;
		});
		Thread.sleep(700);
		// Both backs during the slide-out must be consumed by the menu and not passed on to the
		// home screen, where back ends the app.
		assertTrue(call(() -> menu.keyBack()));
		Thread.sleep(200);
		assertTrue(call(() -> menu.keyBack()));
		waitOnWindow("the menu away", () -> !menu.isVisible() && !menu.hasActions());
		call(() -> {
			menu.show();
			return null;
		});
		waitOnWindow("the menu open", () -> !menu.hasActions());
		// Within half a pixel, so an interrupted slide must not leave the menu offset.
		assertEquals(rest, (float) call(() -> menu.getX()), .5f);
		call(() -> menu.keyBack());
		waitOnWindow("the menu away", () -> !menu.isVisible() && !menu.hasActions());

		back(); // the home screen's back ends the app
		// Waits up to ten seconds for dispose to count the latch down.
		assertTrue("the app ended", ended.await(10, TimeUnit.SECONDS));
	}
}
