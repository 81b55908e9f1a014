/*
 * Platform hook for the rewards service: it logs achievements the player reaches and shows or
 * hides the service's home-screen icon.
 */
package in.veltafen.sessionmutil;

/**
 * A rewards service: achievements the player reaches and its icon on the home screen.
 */
public interface SessionMInterface {

	public void logAchievement(String achievement);

	public void showIcon(boolean show);
}
