/*
 * Callback with a single success flag; the friends themselves are kept by the user object.
 */
package in.veltafen.games;

/**
 * Told when the friends list has been fetched; status is false when it failed.
 */
public interface FriendsListListener {

	public void done(boolean status);
}
