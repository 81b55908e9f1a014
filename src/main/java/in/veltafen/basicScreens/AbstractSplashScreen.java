/*
 * Abstract base for the splash screen; it only passes the game and the screen name up to
 * BasicScreen.
 */
package in.veltafen.basicScreens;

import in.veltafen.game.SpiceGame;
import in.veltafen.screens.BasicScreen;

/**
 * The first screen, shown while the assets load.
 */
public abstract class AbstractSplashScreen extends BasicScreen {

	public AbstractSplashScreen(SpiceGame game, String screenName) {
		super(game, screenName);
	}
}
