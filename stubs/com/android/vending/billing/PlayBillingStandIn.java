/*
 * Stands in for the Google Play billing service (in-app billing API 3), which the Play store app
 * runs and which can't be had here. It sells the SKUs of stubs/play-billing/store.properties at
 * their prices and answers unpaid: nothing is owned, and a purchase flow ends without a purchase,
 * as when the buyer backs out. Only a test's own payNextPurchase(key) makes the next flow buy: the
 * purchase data is signed with the key the test hands in, is what purchaseScreenResult() hands back
 * to the app's activity, and is owned until consumed. It holds no key of its own.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public class PlayBillingStandIn implements IInAppBillingService {
	static final PlayBillingStandIn INSTANCE = new PlayBillingStandIn("stubs/play-billing/store.properties");

	private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
			ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
	private final Properties store = new Properties();
	private final Map<String, String> owned = new HashMap<String, String>(); // token -> sku
	private PrivateKey payNext;
	private Intent screenResult;

	private PlayBillingStandIn(String file) {
		try (Reader in = new FileReader(file)) {
			store.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Play billing stand-in can't read " + file, e);
		}
	}

	/** A test's own call: the next purchase flow buys its item, signed with the test's key. */
	public static synchronized void payNextPurchase(PrivateKey key) {
		INSTANCE.payNext = key;
	}

	/** The data the purchase screen of the last paid flow returns to the app's activity. */
	public static synchronized Intent purchaseScreenResult() {
		return INSTANCE.screenResult;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Only API 3 with type "inapp" counts as supported; Play billing on API 3 also supports
		// "subs", which this answers with BILLING_UNAVAILABLE.
		return apiVersion == 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			String item = store.getProperty("sku." + sku);
			if (item != null) {
				String[] f = item.split("\\|");
				// The details carry only productId, type, price, title and description; Play's
				// also give price_amount_micros and price_currency_code.
				details.add(json("productId", sku, "type", type, "price", f[0], "title", f[1], "description", f[2]));
			}
		}
		Bundle bundle = response(OK);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		if (store.getProperty("sku." + sku) == null)
			return response(ITEM_UNAVAILABLE);
		if (owned.containsValue(sku))
			return response(ITEM_ALREADY_OWNED);
		// Unpaid, no BUY_INTENT comes back and the flow ends here with USER_CANCELED; Play returns
		// the intent and reports a cancel only as the purchase activity's result.
		if (payNext == null)
			return response(USER_CANCELED);
		PrivateKey key = payNext;
		payNext = null;
		String token = UUID.randomUUID().toString();
		String data = json("orderId", "GPA.standin." + token, "packageName", packageName, "productId", sku,
				"purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "developerPayload",
				developerPayload, "purchaseToken", token);
		screenResult = new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", sign(data, key));
		owned.put(token, sku);
		Bundle bundle = response(OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
				new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
	}

	private static String sign(String data, PrivateKey key) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(data.getBytes());
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private static String json(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return new JSONObject(map).toString();
	}
}
