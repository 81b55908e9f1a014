package in.veltafen.games.impl;

import android.app.Activity;

import com.facebook.Facebook;

import in.veltafen.games.FBUtil;
import in.veltafen.games.GameUserLoginCallBack;

/**
 * Facebook sign-in of the current player: the Facebook login, then its id and name linked to the
 * player's Parse user.
 */
public class FBUtilImpl implements FBUtil {
	private final Activity activity;

	public FBUtilImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void initiateFBLogin(final GameUserLoginCallBack cbk) {
		Facebook.logIn(activity, new Facebook.LoginListener() {
			@Override
			public void onLogin(String fbId, String name) {
				ParseGamesUser user = ParseGamesUser.getCurrentGameUser();
				user.setFacebookUser(fbId, name);
				cbk.done(user);
			}

			@Override
			public void onCancel() {
				cbk.cancelled();
			}
		});
	}
}
