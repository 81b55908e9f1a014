/*
 * One-method interface that starts a Facebook login; the outcome goes to the given callback.
 */
package in.veltafen.games;

/**
 * Facebook sign-in of the current player.
 */
public interface FBUtil {

	public void initiateFBLogin(GameUserLoginCallBack cbk);
}
