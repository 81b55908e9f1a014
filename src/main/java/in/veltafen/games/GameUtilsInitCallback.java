/*
 * Callback with no result, only the signal that the launch sign-in has ended.
 */
package in.veltafen.games;

/**
 * Told when the games service has signed the player in at launch.
 */
public interface GameUtilsInitCallback {

	public void done();
}
