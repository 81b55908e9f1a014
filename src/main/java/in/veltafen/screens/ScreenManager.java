/*
 * Static holder of the game and of state shared between screen changes. setUp must run before any
 * load method, since they all reach the game through factory(). Every load goes through setScreen,
 * which records whether back is held, drops the saved game-screen input, logs the change and swaps
 * the screens. The ignore flag and the saved input processor are shared by all screens through
 * static accessors.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import in.veltafen.constants.ScreenNames;
import in.veltafen.game.AbstractGameScreenFactory;
import in.veltafen.game.SpiceGame;
import in.veltafen.logging.MISLogger;

/**
 * Moves the game between its screens. Each move asks the game's AbstractGameScreenFactory for a
 * new screen, shows it and disposes the one left (on the next frame, after the old screen's own
 * frame has ended). The older and newer names of a move (loadHomeScreen, loadNewHomeScreen) open
 * the same screen.
 */
public class ScreenManager {

	/**
	 * Seconds the splash screen's progress bar takes to fill.
	 */
	public static float splashTime = 4;

	private static SpiceGame game;
	private static InputProcessor gameScreenInputProcessor;
	/**
	 * Set on every screen change from the live key state and cleared by BasicScreen's keyUp on
	 * BACK or ESCAPE.
	 */
	private static boolean ignoreKeyBackEvent;

	public static void setUp(SpiceGame spiceGame) {
		game = spiceGame;
	}

	public static SpiceGame getSpiceGame() {
		return game;
	}

	public static void loadSplashScreen() {
		setScreen(factory().getSplashScreen(game));
	}

	public static void loadNewHomeScreen() {
		setScreen(factory().getHomeScreen(game));
	}

	public static void loadHomeScreen() {
		loadNewHomeScreen();
	}

	public static void loadLevelsScreen() {
		setScreen(factory().getLevelScreen(game));
	}

	public static void loadNewSettingScreen() {
		setScreen(factory().getSettingScreen(game));
	}

	public static void loadSettingsScreen() {
		loadNewSettingScreen();
	}

	public static void loadNewHelpScreen() {
		setScreen(factory().getHelpScreen(game));
	}

	public static void loadGameScreen(int level) {
		setScreen(factory().createGameScreen(game, ScreenNames.gameScreenName, level));
	}

	/**
	 * The level being played, or null when the current screen is not a game screen.
	 */
	public static SpiceGameScreen getCurrentGameScreen() {
		// Any other screen type, or no screen at all, gives null.
		return game.getScreen() instanceof SpiceGameScreen ? (SpiceGameScreen) game.getScreen() : null;
	}

	/**
	 * Ends the app (the home screens' back key).
	 */
	public static void end() {
		Gdx.app.exit();
	}

	/**
	 * True while the back key that opened the current screen is still held, so that the new
	 * screen doesn't take the same press as its own.
	 */
	public static boolean isIgnoreKeyBackEvent() {
		return ignoreKeyBackEvent;
	}

	static void setIgnoreKeyBackEvent(boolean ignore) {
		ignoreKeyBackEvent = ignore;
	}

	/**
	 * The game screen's input, kept while a popup takes the input over; PopUp.close gives it back.
	 */
	public static InputProcessor getGameScreenInputProcessor() {
		return gameScreenInputProcessor;
	}

	public static void setGameScreenInputProcessor(InputProcessor inputProcessor) {
		gameScreenInputProcessor = inputProcessor;
	}

	private static AbstractGameScreenFactory factory() {
		return game.getGameScreenFactory();
	}

	private static void setScreen(Screen screen) {
		final Screen left = game.getScreen();
		// Sampled before the switch: if the back key that caused the move is still down,
		// SpiceGameScreen ignores back presses until the key is released.
		ignoreKeyBackEvent = Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE);
		// A saved game-screen input processor belongs to the screen being left, so it is dropped.
		gameScreenInputProcessor = null;
		// The name is null for any screen that is not a BasicScreen, the first screen's missing
		// predecessor included.
		MISLogger.logScreenChange(nameOf(left), nameOf(screen));
		game.setScreen(screen);
		// Disposing inline could free the stage and textures of a screen whose render or input
		// handler may still be running in this call.
		if (left != null)
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					left.dispose();
				}
			});
	}

	private static String nameOf(Screen screen) {
		return screen instanceof BasicScreen ? ((BasicScreen) screen).getScreenName() : null;
	}
}
