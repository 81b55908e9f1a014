/*
 * Interface for the signed-in player. ParseGamesUser derives the connected flag from the stored
 * Facebook id, and the friends fetch and logout report back through listeners.
 */
package in.veltafen.games;

/**
 * The player signed in to the games service, and their Facebook link.
 */
public interface GameUser {

	public boolean isUserFbConnected();

	public String getUserFBId();

	public String getUserName();

	public void fetchFriendsList(FriendsListListener listener);

	public void logoutFacebookUser(GameUserLogoutCallback cbk);
}
