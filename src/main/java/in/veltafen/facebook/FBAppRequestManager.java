/*
 * Singleton that mirrors the pending requests between an in-memory list and a JSON string under
 * one PersistenceData key. addRequests and removeRequest each rewrite the whole stored list, so
 * initialize must run first; otherwise a store overwrites the saved requests with only what the
 * list holds.
 */
package in.veltafen.facebook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.veltafen.games.FBAppRequest;
import in.veltafen.store.PersistenceData;

/**
 * The Facebook app requests (lives asked or sent by friends) the player has not handled yet,
 * kept as a JSON list in PersistenceData.
 */
public class FBAppRequestManager {

	private static final String KEY = "FB_APP_REQUESTS";
	private static FBAppRequestManager instance;
	private final List<FBAppRequest> requests = new ArrayList<FBAppRequest>();

	public static FBAppRequestManager getInstance() {
		if (instance == null)
			instance = new FBAppRequestManager();
		return instance;
	}

	/**
	 * Reads the stored requests; a stored list that is not valid JSON throws.
	 */
	public void initialize() throws JSONException {
		requests.clear();
		// A missing key reads as an empty array, so the first run starts with no requests.
		JSONArray stored = new JSONArray(PersistenceData.getInstance().getString(KEY, "[]"));
		for (int i = 0; i < stored.length(); i++) {
			JSONObject r = stored.getJSONObject(i);
			requests.add(new FBAppRequest(r.getString("type"), r.getString("message"), r.getString("sender"),
					r.getString("senderId"), r.getString("requestId")));
		}
	}

	public List<FBAppRequest> getStoredRequests() {
		return requests;
	}

	/**
	 * Adds the fetched requests that the list lacks, and stores it.
	 */
	public void addRequests(List<FBAppRequest> fetched) {
		for (FBAppRequest request : fetched) {
			boolean known = false;
			for (FBAppRequest r : requests)
				known |= r.requestId.equals(request.requestId);
			if (!known)
				requests.add(request);
		}
		store();
	}

	/**
	 * Drops a handled request from the list and from the store.
	 */
	void removeRequest(FBAppRequest request) {
		requests.remove(request);
		store();
	}

	private void store() {
		JSONArray stored = new JSONArray();
		try {
			for (FBAppRequest r : requests)
				stored.put(new JSONObject().put("type", r.type).put("message", r.message).put("sender", r.sender)
						.put("senderId", r.senderId).put("requestId", r.requestId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PersistenceData.getInstance().setString(KEY, stored.toString());
	}
}
