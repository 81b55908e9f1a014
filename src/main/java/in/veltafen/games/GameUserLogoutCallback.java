/*
 * Callback carrying one flag for whether the logout went through.
 */
package in.veltafen.games;

/**
 * Told whether the Facebook logout happened.
 */
public interface GameUserLogoutCallback {

	public void done(boolean isLoggedOut);
}
