/*
 * Holds one daily score record, identified by user id, game date and game category, on top of
 * SocialSdkParseObject. findLocalObject and getKey build the same userId_date_category string, so
 * a lookup finds a saved record only when all three values match exactly. The public constructor
 * starts a fresh ParseObject and sets the three fields. setDailyScore stores the score and saves
 * state at once, while the field setters don't save.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class DailyScoreParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_DAILY = "DailyScoreObject";

	public DailyScoreParseObject(ParseObject dailyScoreObj) {
		super(dailyScoreObj);
	}

	public DailyScoreParseObject(String userFbId, String gameDate,
			String gameCategory) {
		// Local state goes under the same key that findLocalObject later builds, so the three
		// fields must be set before the first save.
		super(new ParseObject(PARSE_CLASS_DAILY));
		this.setUserId(userFbId);
		this.setGameDate(gameDate);
		this.setGameCat(gameCategory);
	}

	protected DailyScoreParseObject(JSONObject dailyScoreObject)
			throws Exception {
		super(PARSE_CLASS_DAILY, dailyScoreObject);
	}

	private static String getDailyScoreObjectKey(String dailyKey) {
		return PARSE_CLASS_DAILY + "_" + dailyKey;

	}

	public static DailyScoreParseObject findLocalObject(String userFbId,
			String gameDate, String gameCategory) {
		// For example, user u1, date d and category c give the key DailyScoreObject_u1_d_c.
		String dailyScoreKey = getDailyScoreObjectKey(userFbId + "_" + gameDate
				+ "_" + gameCategory);
		DailyScoreParseObject dailyObject;
		try {
			JSONObject dailyJsonObject = SocialSdkParseObject
					.getLocalStateObject(dailyScoreKey);
			// A missing entry yields null rather than a new record, so callers must create one
			// themselves.
			dailyObject = dailyJsonObject == null ? null
					: new DailyScoreParseObject(dailyJsonObject);
		} catch (Exception e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Error in parsing localObject for "
					+ dailyScoreKey, e);
			dailyObject = null;
		}
		return dailyObject;
	}

	public void setGameCat(String gameCat) {
		super.setStringObject("GameCategory", gameCat);

	}

	public void setDailyScore(int score) {
		super.setIntObject("GameScore", score);
		saveState();
	}

	public int getScore() {
		// A record whose score was never set reads as 0.
		return super.getIntValue("GameScore", 0);
	}

	public String getUserId() {
		return super.getStringValue("ParseUserId", null);
	}

	public void setUserId(String userId) {
		super.setStringObject("ParseUserId", userId);
	}

	public String getGameDate() {
		return super.getStringValue("GameDate", null);
	}

	public void setGameDate(String gameDate) {
		super.setStringObject("GameDate", gameDate);
	}

	public String getGameCategory() {
		return super.getStringValue("GameCategory", null);
	}

	@Override
	protected String getKey() {
		return getDailyScoreObjectKey(this.getUserId() + "_"
				+ this.getGameDate() + "_" + this.getGameCategory());
	}

	@Override
	public DailyScoreParseObject cloneObject() throws Exception {
		return new DailyScoreParseObject(cloneLocalState());

	}

}
