/*
 * Callback with two outcomes: done with the signed-in user, or cancelled with nothing.
 */
package in.veltafen.games;

/**
 * Told how a Facebook login ended.
 */
public interface GameUserLoginCallBack {

	public void done(GameUser gameUser);

	public void cancelled();
}
