/*
 * Entry activity for links from Facebook requests: it keeps the request_ids query parameter in a
 * static field for the game to read, starts the app's launch activity, and finishes.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened from a Facebook app request: keeps the request ids for the game, then starts the game.
 */
public class FacebookRequestListenerActivity extends Activity {
	/**
	 * Left unchanged when the link carries no data; otherwise replaced, by null if the parameter
	 * is missing.
	 */
	private static String fbRequestIds;

	public static String getFbRequestIds() {
		return fbRequestIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		if (data != null)
			fbRequestIds = data.getQueryParameter("request_ids");
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		finish();
	}
}
