/*
 * Abstract base for the level map screen; it only passes the game and the screen name up to
 * BasicScreen.
 */
package in.veltafen.basicScreens;

import in.veltafen.game.SpiceGame;
import in.veltafen.screens.BasicScreen;

/**
 * The level map the game's factory makes.
 */
public abstract class AbstractLevelScreen extends BasicScreen {

	public AbstractLevelScreen(SpiceGame game, String screenName) {
		super(game, screenName);
	}
}
