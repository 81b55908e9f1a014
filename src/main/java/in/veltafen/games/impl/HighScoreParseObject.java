/*
 * Wraps the HighScore Parse object: each board name is a field holding the player's best score
 * there, and FBId marks whose object it is. The local copy is stored under HighScore_ plus the
 * player's Facebook id, so each linked account keeps its own copy.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

/**
 * The player's best score on each board ("LevelNumber_N"), with the player's Facebook id so that
 * friends' leaderboards can find it.
 */
public class HighScoreParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_HIGHSCORE = "HighScore";
	protected static final String KEY_FB_ID = "FBId";

	public HighScoreParseObject(ParseObject hsObject) {
		super(hsObject);
	}

	protected HighScoreParseObject(JSONObject hsJsonObject) throws Exception {
		super(PARSE_CLASS_HIGHSCORE, hsJsonObject);
	}

	private static String getHighScoreObjectKey() {
		// With no Facebook link the id is null, and the key ends in the text null.
		return PARSE_CLASS_HIGHSCORE + "_" + ParseGamesUser.getCurrentGameUser().getUserFBId();
	}

	public static HighScoreParseObject findLocalObject() {
		String hsKey = getHighScoreObjectKey();
		try {
			JSONObject hsLocalObject = SocialSdkParseObject.getLocalStateObject(hsKey);
			// Gives null when nothing is stored; unreadable JSON is logged and also gives null, so
			// callers treat both as no object.
			return hsLocalObject == null ? null : new HighScoreParseObject(hsLocalObject);
		} catch (Exception e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Error in parsing localObject for " + hsKey, e);
			return null;
		}
	}

	public void setScore(String board, int score) {
		super.setIntObject(board, score);
		// Writes only the local copy; saving to the server is left to the caller, as
		// ScoreHandlerImpl does.
		saveState();
	}

	public int getScore(String board) {
		// 0 stands for no score yet on that board.
		return super.getIntValue(board, 0);
	}

	public void setUserFBId(String fbId) {
		// No saveState here; the local copy catches up at the next saveState, such as the one done
		// runs after a server save.
		super.setStringObject(KEY_FB_ID, fbId);
	}

	@Override
	protected String getKey() {
		return getHighScoreObjectKey();
	}

	@Override
	public HighScoreParseObject cloneObject() throws Exception {
		return new HighScoreParseObject(cloneLocalState());
	}
}
