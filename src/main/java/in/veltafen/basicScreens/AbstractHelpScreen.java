/*
 * Base for help screens: sets up the screen through BasicScreen, then turns off the Google Plus
 * button.
 */
package in.veltafen.basicScreens;

import in.veltafen.game.SpiceGame;
import in.veltafen.screens.BasicScreen;

public abstract class AbstractHelpScreen extends BasicScreen{
	

	public AbstractHelpScreen(SpiceGame game,String screenName) {
		super(game,screenName);
		
		game.getGooglePlusObj().disablePlusButton();
	}

	

}
