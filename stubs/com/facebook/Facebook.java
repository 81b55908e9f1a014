package com.facebook;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Facebook SDK's login and its Graph friends request: no dialog and no network.
 * The player ("me": id, name) and their friends ("friends": [{id, name}]) come from a data file,
 * stubs/facebook/facebook.json, or the file that the system property facebook.data names. Without
 * a "me" in it, a login is cancelled.
 */
public class Facebook {
	public interface LoginListener {
		void onLogin(String fbId, String name);

		void onCancel();
	}

	private static JSONObject data() throws IOException, JSONException {
		String path = System.getProperty("facebook.data", "stubs/facebook/facebook.json");
		return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}

	/** Calls back on the activity's UI thread, as the login dialog would. */
	public static void logIn(Activity activity, final LoginListener listener) {
		JSONObject me;
		try {
			me = data().optJSONObject("me");
		} catch (Exception e) {
			me = null;
		}
		final JSONObject player = me;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (player == null)
					listener.onCancel();
				else
					listener.onLogin(player.optString("id"), player.optString("name"));
			}
		});
	}

	/** The player's friends, as the Graph API's me/friends lists them. */
	public static JSONArray getFriends() throws IOException, JSONException {
		return data().getJSONArray("friends");
	}
}
