package com.facebook;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login and its Graph friends and app requests: no dialog and no
 * network. The player ("me": id, name), their friends ("friends": [{id, name}]) and the app requests
 * sent to them ("apprequests": Graph objects whose id is "<request>_<player id>") come from a data
 * file, stubs/facebook/facebook.json, or the file that the system property facebook.data names.
 * Without a "me" in it, a login is cancelled. A deleted request stays deleted while the process runs.
 */
public class Facebook {
	public interface LoginListener {
		void onLogin(String fbId, String name);

		void onCancel();
	}

	private static final Set<String> deleted = Collections.synchronizedSet(new HashSet<String>());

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
			// A missing or unreadable data file also ends as onCancel; the Facebook SDK's login
			// callback reports failures through a separate onError.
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

	/**
	 * The player's app requests, as the Graph API's me/apprequests lists them; with request ids
	 * (comma separated, as a notification names them) only those.
	 */
	public static JSONArray getAppRequests(String requestIds) throws IOException, JSONException {
		JSONArray all = data().getJSONArray("apprequests"), requests = new JSONArray();
		List<String> ids = requestIds == null ? null : Arrays.asList(requestIds.split(","));
		for (int i = 0; i < all.length(); i++) {
			String id = all.getJSONObject(i).getString("id");
			// All matches come in one array, where the Graph API pages long lists.
			if (!deleted.contains(id) && (ids == null || ids.contains(id.split("_")[0])))
				requests.put(all.getJSONObject(i));
		}
		return requests;
	}

	/** Deletes the app request of that id ("<request>_<player id>"). */
	public static void deleteAppRequest(String id) {
		deleted.add(id);
	}
}
