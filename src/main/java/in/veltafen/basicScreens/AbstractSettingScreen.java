/*
 * Abstract base for the settings screen; it only passes the game and the screen name up to
 * BasicScreen.
 */
package in.veltafen.basicScreens;

import in.veltafen.game.SpiceGame;
import in.veltafen.screens.BasicScreen;

/**
 * The settings screen the game's factory makes.
 */
public abstract class AbstractSettingScreen extends BasicScreen {

	public AbstractSettingScreen(SpiceGame game, String screenName) {
		super(game, screenName);
	}
}
