/*
 * Supplies the SpiceGame framework with a concrete screen for each slot it asks for: splash,
 * settings, home, level map, help and the play screen. Each method builds a new instance on every
 * call and passes it the game and the matching name from ScreenNames. A caller that wants to reuse
 * a screen must keep its own reference.
 */
package in.veltafen.twozerofoureight.game;

import in.veltafen.basicScreens.AbstractHelpScreen;
import in.veltafen.basicScreens.AbstractHomeScreen;
import in.veltafen.basicScreens.AbstractLevelScreen;
import in.veltafen.basicScreens.AbstractSettingScreen;
import in.veltafen.basicScreens.AbstractSplashScreen;
import in.veltafen.constants.ScreenNames;
import in.veltafen.game.AbstractGameScreenFactory;
import in.veltafen.game.SpiceGame;
import in.veltafen.newscreens.implemtation.HelpScreenBasicGalary2;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.newscreens.implemtation.SettingScreenSimple;
import in.veltafen.newscreens.implemtation.SplashScreenProgressBar;
import in.veltafen.screens.LeaderBoardMapScreen;
import in.veltafen.screens.SpiceGameScreen;
import in.veltafen.twozerofoureight.screens.GameScreen2048;

public class GameScreenFactory implements AbstractGameScreenFactory {
    @Override
    public SpiceGameScreen createGameScreen(SpiceGame game, String screenName, int level) {
        return new GameScreen2048(game, screenName, level);
    }

    @Override
    public AbstractSplashScreen getSplashScreen(SpiceGame game) {
        return new SplashScreenProgressBar(game, ScreenNames.splashScreenName);
    }

    @Override
    public AbstractSettingScreen getSettingScreen(SpiceGame game) {
        return new SettingScreenSimple(game, ScreenNames.settingsScreenName);
    }

    @Override
    public AbstractHomeScreen getHomeScreen(SpiceGame game) {
        return new HomeScreenGalaxyTheme(game, ScreenNames.homeScreenName);
    }

    @Override
    public AbstractLevelScreen getLevelScreen(SpiceGame game) {
        return new LeaderBoardMapScreen(game, ScreenNames.levelScreenName);
    }

    @Override
    public AbstractHelpScreen getHelpScreen(SpiceGame game) {
        return new HelpScreenBasicGalary2(game, ScreenNames.HelpScreenName);
    }
}
