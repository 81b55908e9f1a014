/*
 * Holds the names of the game's screens, plus one key under which the current screen is stored.
 */
package in.veltafen.constants;

public class ScreenNames {

	/**
	 * This is a storage key, not the name of a screen.
	 */
	public static final String CURRENT_SCREEN = "CURRENT_SCREEN";

	// Screens

	public static String splashScreenName = "Splash_screen";
	public static String homeScreenName = "Home_screen";
	public static String gameScreenName = "Game_screen";
	public static String levelScreenName = "Levels_screen";
	public static String settingsScreenName = "Settings_screen";
	public static String HelpScreenName = "HELP_SCREEN";

}
