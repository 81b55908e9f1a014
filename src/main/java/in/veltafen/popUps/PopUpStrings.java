/*
 * Holds one shared, mutable static text used for score-beaten notifications.
 */
package in.veltafen.popUps;

/**
 * Texts the popups send along with their Facebook notifications.
 */
public class PopUpStrings {

	public static String scoreBeatenString = "I just beat your score! Can you beat mine?";
}
