/*
 * Keeps the current user's achievement counters on top of SocialSdkParseObject, one int per
 * achievement name, with 0 for names never earned. The local state key joins the class name and
 * the current game user's Facebook id, so findLocalObject and getKey both need a current game
 * user. earnAchievement bumps a counter and saves state. cloneObject builds a new instance from
 * cloned local state.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class AchievementParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_ACHIEVEMENTS = "Achievements";
	
	public AchievementParseObject(ParseObject achObject) {
		super(achObject);
	}

	protected AchievementParseObject(JSONObject achJsonObject) throws Exception {	
		super(PARSE_CLASS_ACHIEVEMENTS, achJsonObject);
	}
	
	private static String getAchObjectKey()
	{
		return PARSE_CLASS_ACHIEVEMENTS + "_"+ParseGamesUser.getCurrentGameUser().getUserFBId();
	}

	
	public static AchievementParseObject findLocalObject()
	{
		String achKey = getAchObjectKey();
		AchievementParseObject achObj;
		try{
		JSONObject achLocalObject = SocialSdkParseObject.getLocalStateObject(achKey);
		// A null lookup means no stored object. A failure while building from the stored JSON is
		// logged and also gives null.
		achObj = achLocalObject == null ? null :new AchievementParseObject(achLocalObject);
		} catch (Exception e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Error in parsing localObject for " +achKey, e);
			achObj=null;
		}
		return achObj;
	}


	public void earnAchievement(String achievem) {
		// This is a read-then-write increment, so a name never earned reads 0 and is stored as 1.
		int prevAch = getAchievement(achievem);
		super.setIntObject(achievem, prevAch+1);
		saveState();
	}

	public int getAchievement(String achievem) {
		return super.getIntValue(achievem, 0);
	}
	
	@Override
	protected String getKey() {
		return getAchObjectKey();
	}
	
	@Override
	public AchievementParseObject cloneObject() throws Exception{
		return new AchievementParseObject(cloneLocalState());
		
	}
}
