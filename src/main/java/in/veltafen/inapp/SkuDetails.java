/*
 * Reads one SKU's JSON once into immutable fields. productId is required, while type, price and
 * description fall back to an empty string when absent.
 */
package in.veltafen.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SKU as the billing service describes it (a JSON object of its DETAILS_LIST).
 */
public class SkuDetails {
	private final String mSku, mType, mPrice, mDescription;

	SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// getString throws JSONException if productId is missing, so no SkuDetails is ever built
		// without an id.
		mSku = o.getString("productId");
		mType = o.optString("type");
		mPrice = o.optString("price");
		mDescription = o.optString("description");
	}

	public String getSku() {
		return mSku;
	}

	public String getType() {
		return mType;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getDescription() {
		return mDescription;
	}
}
