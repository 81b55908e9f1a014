/*
 * Parses a purchase's JSON once, keeping the raw text and the signature as given, next to the SKU
 * and token read from it.
 */
package in.veltafen.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its signed JSON data and the signature.
 */
public class Purchase {
	final String mOriginalJson, mSignature, mSku, mToken;

	Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		// Throws JSONException when the text is not a JSON object or lacks productId or
		// purchaseToken, since getString requires both keys.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
