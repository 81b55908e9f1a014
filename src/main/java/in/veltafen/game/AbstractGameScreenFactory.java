/*
 * Each game supplies one implementation: the splash, home, level, setting and help methods return
 * the fixed screens, while createGameScreen builds a play screen for a name and a level number.
 */
package in.veltafen.game;

import in.veltafen.basicScreens.AbstractHelpScreen;
import in.veltafen.basicScreens.AbstractHomeScreen;
import in.veltafen.basicScreens.AbstractLevelScreen;
import in.veltafen.basicScreens.AbstractSettingScreen;
import in.veltafen.basicScreens.AbstractSplashScreen;
import in.veltafen.screens.SpiceGameScreen;

/**
 * Makes each of a game's screens; ScreenManager asks it for every screen it opens.
 */
public interface AbstractGameScreenFactory {

	/**
	 * level selects which level the new game screen plays.
	 */
	public SpiceGameScreen createGameScreen(SpiceGame game, String screenName, int level);

	public AbstractSplashScreen getSplashScreen(SpiceGame game);

	public AbstractSettingScreen getSettingScreen(SpiceGame game);

	public AbstractHomeScreen getHomeScreen(SpiceGame game);

	public AbstractLevelScreen getLevelScreen(SpiceGame game);

	public AbstractHelpScreen getHelpScreen(SpiceGame game);
}
