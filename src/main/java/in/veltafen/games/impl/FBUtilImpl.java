/*
 * Starts a Facebook login on the given activity. On success the current Parse user is linked to
 * the Facebook account, the player's app requests are checked, and the callback gets the user. A
 * cancel reaches only the callback's cancelled method.
 */
package in.veltafen.games.impl;

import android.app.Activity;

import com.facebook.Facebook;

import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.FBUtil;
import in.veltafen.games.GameUserLoginCallBack;

/**
 * Facebook sign-in of the current player: the Facebook login, then its id and name linked to the
 * player's Parse user, and the app requests sent to the player fetched.
 */
public class FBUtilImpl implements FBUtil {
	private final Activity activity;
	private final FBRequestlistener requestListener;

	/** After a login, the player's app requests go to the request listener. */
	public FBUtilImpl(Activity activity, FBRequestlistener requestListener) {
		this.activity = activity;
		this.requestListener = requestListener;
	}

	@Override
	public void initiateFBLogin(final GameUserLoginCallBack cbk) {
		Facebook.logIn(activity, new Facebook.LoginListener() {
			@Override
			public void onLogin(String fbId, String name) {
				// The link is made before the callback runs, so the user handed over already
				// reports being connected.
				ParseGamesUser user = ParseGamesUser.getCurrentGameUser();
				user.setFacebookUser(fbId, name);
				GamesUtilImpl.checkForFBNotification(activity, requestListener);
				cbk.done(user);
			}

			@Override
			public void onCancel() {
				cbk.cancelled();
			}
		});
	}
}
