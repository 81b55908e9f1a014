/*
 * Sets up the 2048 game on the SpiceGame framework. The constructor picks the map level screen and
 * an icon path, and getGameUtilities bundles the level count, the asset set and the screen
 * factory.
 */
package in.veltafen.twozerofoureight.game;

import in.veltafen.Assets.AssetsInterface;
import in.veltafen.game.AbstractGameScreenFactory;
import in.veltafen.game.GameData;
import in.veltafen.game.SpiceGame;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;

public class TwoZeroFourEightGame extends SpiceGame {
    public TwoZeroFourEightGame() {
        setLevelScreenType(LevelScreenType.MAP);

        String iconPath = "http://game-host.example:8080/HangmanOnGooglePlus/images/facebook_banner.png";
        setIconPath(iconPath);
    }

    @Override
    public GameData getGameUtilities() {

        int totalLevels = 110;
        AbstractGameScreenFactory gameScreenFactory = new GameScreenFactory();
        AssetsInterface gameScreenAssets = new GameScreenAssets();

        return new GameData(totalLevels, gameScreenAssets,gameScreenFactory);
    }
}
