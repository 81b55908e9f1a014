/*
 * Wraps the Properties Parse object, one field per property key, with string and int values
 * written through the base class. Every setter writes the local copy at once, stored under
 * Properties_ plus the player's Facebook id. findLocalObject rebuilds the object from that copy at
 * launch.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

/**
 * The player's synced properties (level reached, coins, stars, settings), one field each.
 */
public class PropertiesParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_PROPERTIES = "Properties";

	public PropertiesParseObject(ParseObject propObject) {
		super(propObject);
	}

	protected PropertiesParseObject(JSONObject propJsonObject) throws Exception {
		super(PARSE_CLASS_PROPERTIES, propJsonObject);
	}

	private static String getPropObjectKey() {
		return PARSE_CLASS_PROPERTIES + "_" + ParseGamesUser.getCurrentGameUser().getUserFBId();
	}

	public static PropertiesParseObject findLocalObject() {
		String propKey = getPropObjectKey();
		try {
			JSONObject propLocalObject = SocialSdkParseObject.getLocalStateObject(propKey);
			// A missing or unreadable copy gives null, which callers treat as no properties yet.
			return propLocalObject == null ? null : new PropertiesParseObject(propLocalObject);
		} catch (Exception e) {
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Error in parsing localObject for " + propKey, e);
			return null;
		}
	}

	public void setProperty(String key, String val) {
		super.setStringObject(key, val);
		saveState();
	}

	public String getProperty(String key) {
		// null when the key has never been set.
		return super.getStringValue(key, null);
	}

	public void setPropertyInt(String key, int val) {
		super.setIntObject(key, val);
		saveState();
	}

	public int getPropertyInt(String key) {
		// 0 when the key has never been set, so an unset int reads the same as a stored 0.
		return super.getIntValue(key, 0);
	}

	@Override
	protected String getKey() {
		return getPropObjectKey();
	}

	@Override
	public PropertiesParseObject cloneObject() throws Exception {
		// Built from a JSON snapshot of the current fields and object id.
		return new PropertiesParseObject(cloneLocalState());
	}
}
