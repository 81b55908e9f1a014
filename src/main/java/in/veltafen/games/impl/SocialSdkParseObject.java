/*
 * Base for the player's Parse objects. Subclasses supply the store key and typed getters and
 * setters. This class keeps the Parse object, turns its fields into a JSON copy for the app's
 * store, and builds an object back from such a copy. After a server save, done refreshes the copy
 * so it also carries the object id.
 */
package in.veltafen.games.impl;

import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Parse object of the player's, with a copy of its state kept in the app's store under
 * getKey(), so that it is there at the next launch without the network.
 */
public abstract class SocialSdkParseObject implements ParseObjectSaveListener {
	private static final String KEY_OBJECT_ID = "objectId";

	/**
	 * Final: a wrapper never swaps its Parse object, only changes the object's fields.
	 */
	private final ParseObject parseObject;

	public SocialSdkParseObject(ParseObject parseObject) {
		this.parseObject = parseObject;
	}

	public SocialSdkParseObject(String className, JSONObject localState) throws Exception {
		String objectId = localState.optString(KEY_OBJECT_ID, null);
		// With a saved id the object is rebuilt as a reference to the existing server row, so a
		// later save updates that row; without an id a new object is made, and its first save
		// creates the row.
		parseObject = objectId == null ? new ParseObject(className)
				: ParseObject.createWithoutData(className, objectId);
		Iterator<String> keys = localState.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// objectId is kept out of the fields because it is the object's id, not a field.
			if (!KEY_OBJECT_ID.equals(key))
				parseObject.put(key, localState.get(key));
		}
	}

	protected static JSONObject getLocalStateObject(String key) throws JSONException {
		String state = GamesUtilApp.getApp().getStringProperty(key);
		// null when nothing was stored under the key; malformed text throws JSONException.
		return state == null ? null : new JSONObject(state);
	}

	protected abstract String getKey();

	public abstract SocialSdkParseObject cloneObject() throws Exception;

	public ParseObject getParseObject() {
		return parseObject;
	}

	protected void setIntObject(String key, int value) {
		parseObject.put(key, value);
	}

	protected int getIntValue(String key, int defValue) {
		// An absent field gives defValue.
		return parseObject.has(key) ? parseObject.getInt(key) : defValue;
	}

	protected void setStringObject(String key, String value) {
		parseObject.put(key, value);
	}

	protected String getStringValue(String key, String defValue) {
		return parseObject.has(key) ? parseObject.getString(key) : defValue;
	}

	public Vector<String> keyVector() {
		// Copies the keys, starting over until one pass completes without the object's data
		// changing under it.
		while (true)
			try {
				Vector<String> keys = new Vector<String>();
				for (String key : parseObject.keySet())
					keys.add(key);
				return keys;
			} catch (ConcurrentModificationException e) {
				// a save in the background rebuilt the object's data meanwhile: read them again
			}
	}

	protected JSONObject cloneLocalState() throws JSONException {
		JSONObject state = new JSONObject();
		for (String key : keyVector())
			state.put(key, parseObject.get(key));
		// An object that was never saved has no id yet, so its copy has none and is rebuilt as a
		// new object.
		if (parseObject.getObjectId() != null)
			state.put(KEY_OBJECT_ID, parseObject.getObjectId());
		return state;
	}

	protected void saveState() {
		try {
			// The key comes from the subclass and depends on the current Facebook id. A JSON
			// failure is only printed, and the previous copy stays.
			GamesUtilApp.getApp().setStringProperty(getKey(), cloneLocalState().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The object is saved on the server: its id goes into the local copy. */
	@Override
	public void done() {
		saveState();
	}
}
