/*
 * Holds the one current player on top of the current Parse user: the Facebook id and name are
 * fields on that user, and the high score, achievements and properties objects are pointers on it.
 * At launch the objects come from their local copies, or after a login from the server, which also
 * rewrites the copies. Setting an object links it to the user. Before sign-up has produced a user
 * that link is skipped, and linkObjects catches up once a user exists.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.facebook.Facebook;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.games.GameUtilsInitCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * The current Parse user as the game's player: their Facebook link, friends, and the high score,
 * achievements and properties objects that the user points to.
 */
public class ParseGamesUser implements GameUser {
	private static final String KEY_FB_ID = "FBId";
	private static final String KEY_FB_NAME = "FBName";

	/**
	 * Created eagerly; every caller shares this one instance and its fields.
	 */
	private static final ParseGamesUser currentUser = new ParseGamesUser();

	private HighScoreParseObject hsObj;
	private AchievementParseObject achObj;
	private PropertiesParseObject propObj;
	/** Friends' Facebook ids and names, from the last fetchFriendsList. */
	private final LinkedHashMap<String, String> friends = new LinkedHashMap<String, String>();

	private ParseGamesUser() {
	}

	public static ParseGamesUser getCurrentGameUser() {
		return currentUser;
	}

	/** At launch with a user kept on the device: the objects come from the local copies. */
	public static void refreshUserFromLocal(GameUtilsInitCallback loginCbk) {
		// A copy that is missing or unreadable leaves its field null, and the getters pass that
		// null on.
		currentUser.hsObj = HighScoreParseObject.findLocalObject();
		currentUser.achObj = AchievementParseObject.findLocalObject();
		currentUser.propObj = PropertiesParseObject.findLocalObject();
		// Runs on the calling thread, with no network.
		loginCbk.done();
	}

	/** After a login: the objects the user points to come from the server. */
	public void refreshUserFromRemote(final GameUtilsInitCallback loginCbk) {
		// The fetches below block on the network, so they go through runInBgWithLock; loginCbk
		// runs wherever that runs them.
		GamesUtilApp.runInBgWithLock(new Runnable() {
			@Override
			public void run() {
				ParseObject hs = fetch(GamesUtilImpl.PARSEUSER_KEY_HIGHSCORE);
				ParseObject ach = fetch(GamesUtilImpl.PARSEUSER_KEY_ACHIEVEMENTS);
				ParseObject prop = fetch(GamesUtilImpl.PARSEUSER_KEY_PROPERTIES);
				hsObj = hs == null ? null : new HighScoreParseObject(hs);
				achObj = ach == null ? null : new AchievementParseObject(ach);
				propObj = prop == null ? null : new PropertiesParseObject(prop);
				// Each fetched object rewrites its local copy, so the next launch can start from
				// local data; a null fetch leaves the old copy in the store.
				for (SocialSdkParseObject obj : new SocialSdkParseObject[] { hsObj, achObj, propObj })
					if (obj != null)
						obj.saveState();
				loginCbk.done();
			}
		});
	}

	private static ParseObject fetch(String key) {
		ParseObject obj = ParseUser.getCurrentUser().getParseObject(key);
		try {
			// A pointer not yet set gives null, and a failed fetch is logged and also gives null,
			// so the object is treated as absent.
			return obj == null ? null : obj.fetchIfNeeded();
		} catch (ParseException e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Could not fetch " + key, e);
			return null;
		}
	}

	/** Links the Facebook account to the user, and to the high scores that friends look up. */
	void setFacebookUser(String fbId, String fbName) {
		ParseUser user = ParseUser.getCurrentUser();
		user.put(KEY_FB_ID, fbId);
		user.put(KEY_FB_NAME, fbName);
		// The user is saved without a listener. The high score object then gets the id too,
		// because friends' leaderboards query HighScore objects by FBId.
		GamesUtilImpl.saveParseObject(user, null);
		if (hsObj != null) {
			hsObj.setUserFBId(fbId);
			// hsObj is passed as the listener so its local copy picks up the result of the save.
			GamesUtilImpl.saveParseObject(hsObj.getParseObject(), hsObj);
		}
	}

	/** Before the first start's sign-up ends there is no user yet: linkObjects links the object then. */
	private void link(String key, SocialSdkParseObject obj) {
		ParseUser user = ParseUser.getCurrentUser();
		// With no user yet the object stays only in the field, for linkObjects to link later.
		if (user == null)
			return;
		user.put(key, obj.getParseObject());
		GamesUtilImpl.saveParseObject(user, null);
	}

	/** Once initialize has a user: the objects set while it was under way; appLaunched saves the user. */
	void linkObjects() {
		// Assumes a current user; puts the pointers without saving and leaves the save to the
		// caller.
		ParseUser user = ParseUser.getCurrentUser();
		if (hsObj != null)
			user.put(GamesUtilImpl.PARSEUSER_KEY_HIGHSCORE, hsObj.getParseObject());
		if (achObj != null)
			user.put(GamesUtilImpl.PARSEUSER_KEY_ACHIEVEMENTS, achObj.getParseObject());
		if (propObj != null)
			user.put(GamesUtilImpl.PARSEUSER_KEY_PROPERTIES, propObj.getParseObject());
	}

	public HighScoreParseObject getHighScoreParseObject() {
		return hsObj;
	}

	public void setHighScoreParseObject(HighScoreParseObject hsObj) {
		this.hsObj = hsObj;
		// The id is stamped only when the player is linked; an unlinked player's object has no
		// FBId until setFacebookUser adds it.
		if (isUserFbConnected())
			hsObj.setUserFBId(getUserFBId());
		link(GamesUtilImpl.PARSEUSER_KEY_HIGHSCORE, hsObj);
	}

	public AchievementParseObject getAchievementParseObject() {
		return achObj;
	}

	public void setAchievementParseObject(AchievementParseObject achObj) {
		this.achObj = achObj;
		link(GamesUtilImpl.PARSEUSER_KEY_ACHIEVEMENTS, achObj);
	}

	public PropertiesParseObject getPropertiesParseObject() {
		return propObj;
	}

	public void setPropertiesParseObject(PropertiesParseObject propObj) {
		this.propObj = propObj;
		link(GamesUtilImpl.PARSEUSER_KEY_PROPERTIES, propObj);
	}

	LinkedHashMap<String, String> getFriends() {
		// Returns the live map, not a copy, so callers that add to it change the user's friends.
		return friends;
	}

	@Override
	public boolean isUserFbConnected() {
		// Connected means the user carries an FBId field, which logout removes.
		return getUserFBId() != null;
	}

	@Override
	public String getUserFBId() {
		ParseUser user = ParseUser.getCurrentUser();
		return user == null ? null : user.getString(KEY_FB_ID);
	}

	@Override
	public String getUserName() {
		ParseUser user = ParseUser.getCurrentUser();
		if (user == null)
			return null;
		// The Facebook name when linked, otherwise the Parse username.
		return isUserFbConnected() ? user.getString(KEY_FB_NAME) : user.getUsername();
	}

	@Override
	public void fetchFriendsList(final FriendsListListener listener) {
		new Thread() {
			public void run() {
				boolean status;
				try {
					// Blocking call, so the whole fetch runs on a new thread, and listener.done is
					// called on that thread too.
					JSONArray list = Facebook.getFriends();
					// Cleared only after the fetch returns, so a failed fetch keeps the previous
					// list; a bad entry midway leaves a partial list and reports false.
					friends.clear();
					for (int i = 0; i < list.length(); i++) {
						JSONObject friend = list.getJSONObject(i);
						friends.put(friend.getString("id"), friend.getString("name"));
					}
					status = true;
				} catch (Exception e) {
					Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Could not fetch the friends list", e);
					status = false;
				}
				listener.done(status);
			}
		}.start();
	}

	@Override
	public void logoutFacebookUser(GameUserLogoutCallback cbk) {
		ParseUser user = ParseUser.getCurrentUser();
		user.remove(KEY_FB_ID);
		user.remove(KEY_FB_NAME);
		friends.clear();
		GamesUtilImpl.saveParseObject(user, null);
		// Always reports true; the save runs with no listener.
		cbk.done(true);
	}
}
