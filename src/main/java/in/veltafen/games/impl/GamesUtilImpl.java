/*
 * Implements GamesUtil on Parse: it logs in or creates the Parse user at launch, keeps
 * achievements and properties in per-user wrapper objects, saves them in the background, and can
 * fetch an A/B test assignment. appLaunched runs initialize, saves the user and installation, and,
 * with A/B testing on and the network up at launch, waits for getAbTestTag before calling the
 * caller back. saveParseObject runs each save under the app's shared lock and falls back to
 * saveEventually. Facebook app requests are turned into FBAppRequest objects for a listener.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.util.Log;

import com.facebook.Facebook;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import in.veltafen.games.ABTestTagListener;
import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.GameUtilsInitCallback;
import in.veltafen.games.GamesUtil;
import in.veltafen.logger.SpiceLoggerAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesUtilImpl implements GamesUtil {

	protected static final String PARSEUSER_KEY_ACHIEVEMENTS = "ACHIEVEMENTS";
	protected static final String PARSEUSER_KEY_HIGHSCORE = "HIGHSCORE";
	protected static final String PARSEUSER_KEY_PROPERTIES = "PROPERTIES";

	private static final String APP_REQUEST_PARAM_DATA = "data";
	private static final String APP_REUQEST_TYPE = "REQUEST_TYPE";

	private static final String APP_REQUEST_PARAM_MSG = "message";

	/**
	 * Makes the A/B listener fire at most once per getAbTestTag call, even if the find callback
	 * runs more than once; each call resets it.
	 */
	private static boolean callBackCalled = false;

	/**
	 * Logs in with the unique id as both username and password. On success, loginCbk is passed on
	 * to refreshUserFromRemote. On failure, an automatic user named with the id is used and
	 * loginCbk is called directly.
	 */
	private static void loginLocalUser(final String uniqueUserId, final GameUtilsInitCallback loginCbk) {
		ParseUser.logInInBackground(uniqueUserId, uniqueUserId, new LogInCallback() {
			public void done(ParseUser parseUser, ParseException parseEx) {
				if (parseEx == null && parseUser != null) {
					ParseGamesUser.getCurrentGameUser().refreshUserFromRemote(loginCbk);
				} else {
					ParseUser.enableAutomaticUser();
					ParseUser.getCurrentUser().setUsername(uniqueUserId);
					loginCbk.done();
				}
			}
		});
	}
	
	private static void setUpNewUser(ParseUser newUser, final String uniqueUserId, final boolean afterLogout, final GameUtilsInitCallback loginCbk) {

		// After a logout an account is assumed to exist, so it goes straight to login; otherwise
		// sign-up is tried first.
		if(afterLogout) {
			loginLocalUser(uniqueUserId, loginCbk);
		}
		else {
			newUser.setUsername(uniqueUserId);
			newUser.setPassword(uniqueUserId);

			newUser.signUpInBackground(new SignUpCallback() {
				public void done(com.parse.ParseException parseEx) {
					if (parseEx == null) loginCbk.done();
					else if(parseEx.getCode() == ParseException.USERNAME_TAKEN) {
						loginLocalUser(uniqueUserId, loginCbk);
					}
					else {
						ParseUser.enableAutomaticUser();
						ParseUser.getCurrentUser().setUsername(uniqueUserId);
						loginCbk.done();
					}
				}
			});
		}
	}

	protected static void saveParseObject(final ParseObject obj,
			final ParseObjectSaveListener saveListsner) {
		// A null object is ignored and no listener runs.
		if (obj != null) {
			GamesUtilApp.runInBgWithLock(new Runnable() {
				@Override
				public void run() {
					try {
						// The blocking save runs on the background thread under the shared lock.
						// If it throws, saveEventually queues the save, and the listener runs only
						// when that later save succeeds.
						obj.save();
						handleSaveCallback(obj, saveListsner);
					} catch (Exception e) {
						obj.saveEventually(new SaveCallback() {
							@Override
							public void done(ParseException parseEx) {
								if (parseEx == null) {
									handleSaveCallback(obj, saveListsner);
								}
							}
						});
					}
				}
			});
		}
	}

	private static void handleSaveCallback(ParseObject obj,
			ParseObjectSaveListener saveListsner) {
		// An explicit listener wins. With none, saving a ParseUser calls done() on each of the
		// current user's high-score, achievement and properties wrappers that exist.
		if (saveListsner != null) {
			saveListsner.done();
		} else if (obj instanceof ParseUser) {
			HighScoreParseObject hsObj = ParseGamesUser
					.getCurrentGameUser().getHighScoreParseObject();
			AchievementParseObject achObj = ParseGamesUser
					.getCurrentGameUser().getAchievementParseObject();
			PropertiesParseObject propObj = ParseGamesUser
					.getCurrentGameUser().getPropertiesParseObject();
			if (hsObj != null)
				hsObj.done();
			if (achObj != null)
				achObj.done();
			if (propObj != null)
				propObj.done();
		}
	}

	// called on appLaunched.
	public static void initialize(final GameUtilsInitCallback loginCbk, final String uniqueUserId, final boolean afterLogout) {
		// call login for fresh user, setup Local store and execurte callback.
		ParseUser parseUser = ParseUser.getCurrentUser();
		Log.d(GamesSDKImpl.TAG_SOCIAL_SDK, "Current User: " + parseUser);
		// An existing current user is handled by refreshUserFromLocal alone; a new user is set up
		// only when there is none.
		if (parseUser != null) {
			ParseGamesUser.refreshUserFromLocal(loginCbk);
		} else {
			if (GamesUtilApp.getApp().isNetworkAvailable()) {
				ParseUser newUser = new ParseUser();
				// The wrapping callback links the game objects to the user before handing control
				// back to loginCbk.
				setUpNewUser(newUser, uniqueUserId, afterLogout, new GameUtilsInitCallback() {
					public void done() {
						ParseGamesUser.getCurrentGameUser().linkObjects();
						loginCbk.done();
					}
				});
			} else {
				// Anonymous Login
				ParseUser.enableAutomaticUser();
				// When offline, the automatic user takes the id as its name and is loaded from
				// local state, with no sign-up.
				ParseUser.getCurrentUser().setUsername(uniqueUserId);
				ParseGamesUser.refreshUserFromLocal(loginCbk);
			}
		}

	}

	protected static void publishOnFBFeed(final Activity activity,
			final String link, final String caption,
			final String description, final String picture,
			final FBFeedShareCallback requestCbk) {
	}

	protected static void sendFBRequest(final Activity activity,
			FBAppRequest fbApprequest, final FBRequestCallback requestCbk) {
	}

	/**
	 * The nested data string must hold REQUEST_TYPE, and from, message and id are required. The
	 * request id keeps only the part before the first underscore, so 123_456 becomes 123. A
	 * missing data field or any JSON error gives null.
	 */
	private static FBAppRequest getFBApprequest(JSONObject graphObject, boolean notifCLicked) {
		FBAppRequest request = null;
		if (graphObject.has("data")) {
			try {
				JSONObject data = new JSONObject(graphObject.getString("data"));
				String type = data.getString(APP_REUQEST_TYPE);
				JSONObject fromObject = graphObject.getJSONObject("from");
				String sender = fromObject.getString("name");
				String senderId = fromObject.getString("id");
				String msg = graphObject.getString(APP_REQUEST_PARAM_MSG);
				String currRequestId = graphObject.getString("id").split("_")[0];
				request = new FBAppRequest(type, msg, sender, senderId,currRequestId);
				if(notifCLicked) {
					SpiceLoggerAgent.internalLogNotifClicked(type);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return request;
	}

	private static void fetchFBRequestData(String requestIdParam,
			final FBRequestlistener listener) {
		List<FBAppRequest> requests = new ArrayList<FBAppRequest>();
		try {
			// The listener always gets a list, which is empty when the fetch throws.
			JSONArray graphObjects = Facebook.getAppRequests(requestIdParam);
			for (int i = 0; i < graphObjects.length(); i++) {
				FBAppRequest request = getFBApprequest(graphObjects.getJSONObject(i), requestIdParam != null);
				if (request != null)
					requests.add(request);
			}
		} catch (Exception e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Could not fetch the app requests", e);
		}
		listener.done(requests);
	}

	public static boolean checkForFBNotification(final Activity ctx,
			final FBRequestlistener listener) {
		String requestIdStr = FacebookRequestListenerActivity
				.getFbRequestIds();
		boolean launchedFromFbNotifClick = false;

		// An empty id string is turned into null, which also marks the launch as not coming from a
		// notification.
		if (requestIdStr == null || requestIdStr.length() == 0) {
			requestIdStr = null;
		} else {
			launchedFromFbNotifClick = true;
		}
		final String requestIdParam = requestIdStr;

		// The fetch is posted to the UI thread, and the return value is set before it runs, so it
		// only says whether request ids were present.
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fetchFBRequestData(requestIdParam, listener);
			}
		});

		return launchedFromFbNotifClick;
	}

	protected static void getAbTestTag(final ABTestTagListener listener) {
		callBackCalled = false;
		// Get the latest ab_tag properties from cloud.
		// If netwrok is not available. Do Nothing as we are using old Value/useLocal value
		if (!GamesUtilApp.getApp().isNetworkAvailable()) {
			listener.done();
		}
		else {
			// Only versions newer than the one already applied are asked for, and just the highest
			// is kept, so a user is reassigned only when a newer A/B object exists.
			int currentABVersion = GamesUtilApp.getApp().getIntProperty("CURRENT_AB_VERSION", 0);
			ParseQuery<ParseObject> query = ParseQuery.getQuery("ABTestObject");
			query.whereGreaterThan("VERSION", currentABVersion);
			query.orderByDescending("VERSION"); //sorted by version descending order
			query.setLimit(1); //fetch only one object
			query.findInBackground(new FindCallback<ParseObject>() {
				public void done(List<ParseObject> abObjects,
						ParseException e) {
					// Get the Object which we needed.
					if (e == null || e.getMessage().indexOf("results not cached") == -1) {
						if (e == null && abObjects.size() == 1) {
							setCurrentAbTagAndProps(abObjects.get(0));
						}

						if(!callBackCalled) {
							callBackCalled = true;
							listener.done();
						}
					}
				}
			});
		}
	}

	/**
	 * Picks a tag at random by weight. DIST maps tags to weights, and the running totals become
	 * bucket upper bounds. With A=20 and B=80 the bounds are 20 and 100, so nextInt(100) below 20
	 * picks A and anything else picks B. The version is stored so the same object isn't fetched
	 * again. Exceptions are swallowed; with a total weight of zero, nextInt throws before anything
	 * is stored.
	 */
	private static void setCurrentAbTagAndProps(ParseObject abTagObject) {
		try {
			Vector<String> tags = new Vector<String>();
			Vector<Integer> dists = new Vector<Integer>();
			JSONObject distObject = abTagObject.getJSONObject("DIST");
			Iterator<String> iter = distObject.keys();
			int cumulative = 0;
			while (iter.hasNext()) {
				String tag = iter.next();
				int dist = distObject.getInt(tag);
				cumulative += dist;
				tags.add(tag);
				dists.add(cumulative);
			}
			Random rand = new Random(System.currentTimeMillis());
			int distVal = rand.nextInt(cumulative);

			for (int i = 0; i < dists.size(); i++) {
				if (distVal < dists.get(i)) {
					// Found the ab_tag for this user.
					int currentABVersion = abTagObject
							.getInt("VERSION");
					GamesUtilApp.getApp().setIntProperty("CURRENT_AB_VERSION", currentABVersion);
					String abTag = tags.get(i);
					String abProps = abTagObject.getString(abTag);
					// Set the tags and properties.
					GamesUtilApp.getApp().setAbTag(abTag);
					GamesUtilApp.getApp().setAbProps(abProps);
					return;
				}
			}
		} catch (Exception e) {
			// Error in logic. Do nothing.
		}
	}

	// -------------------------------------------------------------------------------------------------
	// --------------------------------Interface
	// Implementation-------------------------------------------------------
	// -------------------------------------------------------------------------------------------------

	@Override
	public void earnAchievement(String achievement) {
		AchievementParseObject achObj = ParseGamesUser.getCurrentGameUser()
				.getAchievementParseObject();

		// The wrapper is created on first use and attached to the game user before the counter
		// goes up.
		if (achObj == null) {
			achObj = new AchievementParseObject(new ParseObject(
					AchievementParseObject.PARSE_CLASS_ACHIEVEMENTS));
			ParseGamesUser.getCurrentGameUser().setAchievementParseObject(
					achObj);
		}
		achObj.earnAchievement(achievement);
		// The wrapper is also the save listener, so its done() runs once the save completes.
		saveParseObject(achObj.getParseObject(), achObj);

	}

	@Override
	public Hashtable<String, Integer> getAchievements() {
		Hashtable<String, Integer> ach = new Hashtable<String, Integer>();
		AchievementParseObject achObj = ParseGamesUser.getCurrentGameUser()
				.getAchievementParseObject();

		if (achObj != null) {
			// Each key is read through getAchievement, so a missing value reads as 0.
			Vector<String> keys = achObj.keyVector();
			for (int i = 0; i < keys.size(); i++) {
				ach.put(keys.get(i), achObj.getAchievement(keys.get(i)));
			}
		}

		return ach;
	}

	@Override
	public void setPropertyInt(String key, int val) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser()
				.getPropertiesParseObject();
		if (props == null) {
			props = new PropertiesParseObject(new ParseObject(
					"Properties"));
			ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(props);
		}
		props.setPropertyInt(key, val);
		saveParseObject(props.getParseObject(), props);
	}

	@Override
	public int getPropertyInt(String key) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser()
				.getPropertiesParseObject();
		// With no properties object, int reads give 0 and string reads give null.
		int propVal = 0;
		if (props != null) {
			propVal = props.getPropertyInt(key);
		}
		return propVal;
	}

	@Override
	public void setPropertyString(String key, String val) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser()
				.getPropertiesParseObject();
		if (props == null) {
			props = new PropertiesParseObject(new ParseObject(
					"Properties"));
			ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(props);
		}
		props.setProperty(key, val);
		saveParseObject(props.getParseObject(), props);

	}

	@Override
	public String getPropertyString(String key) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser()
				.getPropertiesParseObject();
		String strVal = null;
		if (props != null) {
			strVal = props.getProperty(key);
		}
		return strVal;
	}

	@Override
	public void deleteRequest(String inRequestId) {
		// The request is addressed as requestId_userFbId, the form that getFBApprequest splits on.
		Facebook.deleteAppRequest(inRequestId + "_" + ParseGamesUser.getCurrentGameUser().getUserFBId());
	}
	
	@Override
	public void appLaunched(Object mainActivity, final GameUtilsInitCallback loginCbk, final boolean abTest) {
		
		// Passes the app's unique user id with afterLogout false, so a brand-new user always tries
		// sign-up first.
		initialize(new GameUtilsInitCallback() {
			@Override
			public void done() {
				// The installation points at the current user before both are saved. The saves run
				// in the background, so loginCbk may run before they finish.
				ParseInstallation.getCurrentInstallation().put("user", ParseUser.getCurrentUser());
				saveParseObject(ParseUser.getCurrentUser(), null);
				saveParseObject(ParseInstallation.getCurrentInstallation(), null);
				if(abTest && GamesUtilApp.getApp().isNetworkAvailable()) {
					getAbTestTag(new ABTestTagListener() {
						public void done() {
							loginCbk.done();
						}
					});
				}
				else {
					loginCbk.done();
				}
			}
		}, GamesUtilApp.getApp().getUniqueUserId(), false);

	}
	

	@Override
	public String getAbTagProps () {
		// Only logs the tag and the applied version; the returned props are "{}" when none were
		// stored.
		Log.d(GamesSDKImpl.TAG_SOCIAL_SDK, "AB_TAG: " + GamesUtilApp.getApp().getAbTag() + ":" + GamesUtilApp.getApp().getIntProperty("CURRENT_AB_VERSION", 0));
		return GamesUtilApp.getApp().getAbProps();
	}
}
