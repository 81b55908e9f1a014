/*
 * Interface over the player's synced data: achievements, int and string properties by key,
 * deleting a received request by id, and the launch step, which takes the main activity as a plain
 * Object plus a sign-in callback and an A/B test flag.
 */
package in.veltafen.games;

import java.util.Hashtable;

/**
 * Player properties, achievements and the launch-time sign-in of the games service.
 */
public interface GamesUtil {

	public void earnAchievement(String achievement);

	public Hashtable<String, Integer> getAchievements();

	public void setPropertyInt(String key, int val);

	public int getPropertyInt(String key);

	public void setPropertyString(String key, String val);

	public String getPropertyString(String key);

	public void deleteRequest(String inRequestId);

	public void appLaunched(Object mainActivity, GameUtilsInitCallback loginCbk, boolean abTest);

	public String getAbTagProps();
}
