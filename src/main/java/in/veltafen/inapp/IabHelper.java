/*
 * All calls share one live service connection. A purchase spans two steps: launchPurchaseFlow
 * records the request code and listener, and handleActivityResult, fed by the activity, picks them
 * up, checks the result and clears them. Setup must have connected before any query, purchase or
 * consume, since only onServiceConnected sets the service. Every result is an IabResult pairing a
 * response code with a message.
 */
package in.veltafen.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the Google Play billing service (in-app billing API 3): binds it, checks that billing
 * is supported, queries SKU details, runs the purchase flow and its activity result, and consumes
 * purchases. Purchase data counts only when its signature checks out against the app's public key.
 * Query and consume run off the main thread; their listeners run on it.
 */
public class IabHelper {
	static final int OK = 0;
	/**
	 * This class builds the negative codes itself when a step fails on the device; other codes
	 * pass through from the service.
	 */
	private static final int BILLING_UNAVAILABLE = 3, REMOTE_EXCEPTION = -1001, BAD_RESPONSE = -1002,
			VERIFICATION_FAILED = -1003, SEND_INTENT_FAILED = -1004, USER_CANCELLED = -1005,
			UNKNOWN_PURCHASE_RESPONSE = -1006;
	private static final String ITEM_TYPE_INAPP = "inapp", RESPONSE_CODE = "RESPONSE_CODE";

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Bound to the main looper, so listeners of background work are posted to the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IInAppBillingService mService;
	/**
	 * The request code and listener of the purchase under way; only one is tracked, and a new
	 * launch replaces both.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		// The application context is kept, so the helper does not hold on to the activity it was
		// created from.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Cleared when the service drops; onServiceConnected sets it again on reconnect.
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					// Asks about API version 3 for inapp items; any code other than OK reaches the
					// listener as a failed setup.
					int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == OK ? "Setup successful." : "Billing v3 not supported.");
				} catch (RemoteException e) {
					result = new IabResult(REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				listener.onIabSetupFinished(result);
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// bindService returning false means no billing service answered, so the listener is told
		// at once and onServiceConnected never runs.
		if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	/** Queries the details of moreSkus when querySkuDetails is set. */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inv = new Inventory();
				// Without querySkuDetails, or with a null list, the inventory stays empty and the
				// result is still OK.
				final IabResult result = querySkuDetails && moreSkus != null ? querySkuDetails(inv, moreSkus)
						: new IabResult(OK, "Inventory refresh successful.");
				// The service call blocks, so it runs on its own thread, and only the listener is
				// posted back to the main thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(result, inv);
					}
				});
			}
		}).start();
	}

	private IabResult querySkuDetails(Inventory inv, List<String> skus) {
		Bundle query = new Bundle();
		// Copied into an ArrayList because the bundle takes that type.
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		try {
			Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
			int response = getResponseCode(details);
			// A service error returns at once and leaves inv empty.
			if (response != OK)
				return new IabResult(response, "Error refreshing inventory (querying prices of items).");
			for (String json : details.getStringArrayList("DETAILS_LIST")) {
				SkuDetails sku = new SkuDetails(json);
				// Details are keyed by SKU, so a repeated SKU keeps the last one.
				inv.getSkuMap().put(sku.getSku(), sku);
			}
			return new IabResult(OK, "Inventory refresh successful.");
		} catch (RemoteException e) {
			return new IabResult(REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			return new IabResult(BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
	}

	/**
	 * Asks the service for the buy screen and starts it for a result; the activity hands that
	 * result to handleActivityResult. A refusal ends the flow here, with no purchase.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response == OK) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// Stored only once the buy screen is about to start, so a refused request leaves
				// any earlier code and listener as they were.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				// The result comes back to the activity under requestCode, and the activity must
				// pass it on to handleActivityResult.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			result = new IabResult(response, "Unable to buy item");
		} catch (SendIntentException e) {
			result = new IabResult(SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			result = new IabResult(REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
		}
		// Every failure path ends here, on the calling thread, with no purchase.
		listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * Ends the purchase flow with the buy screen's result. Returns false when the result isn't
	 * the flow's, which the activity then handles itself.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A different request code, or no flow under way, means the result belongs to someone
		// else.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener runs, so a repeated result for the same code returns false
		// and the listener is called only once per flow.
		mPurchaseListener = null;
		// No intent counts as a bad response; an intent without RESPONSE_CODE counts as OK.
		int response = data == null ? BAD_RESPONSE : getResponseCode(data.getExtras());
		Purchase purchase = null;
		IabResult result;
		if (resultCode == Activity.RESULT_OK && response == OK) {
			try {
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
				// A bad signature still hands the parsed purchase to the listener, but under
				// VERIFICATION_FAILED, so the listener has to check the result and not just the
				// purchase.
				result = verify(purchase) ? new IabResult(OK, "Success")
						: new IabResult(VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
			} catch (JSONException e) {
				result = new IabResult(BAD_RESPONSE, "Failed to parse purchase data.");
			}
		} else {
			// RESULT_CANCELED always gives USER_CANCELLED. Any other result code with a service OK
			// gives UNKNOWN_PURCHASE_RESPONSE; otherwise the service's own code is passed on.
			result = new IabResult(resultCode == Activity.RESULT_CANCELED ? USER_CANCELLED
					: response == OK ? UNKNOWN_PURCHASE_RESPONSE : response, "Purchase not made.");
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	private boolean verify(Purchase purchase) {
		try {
			// Checks the signature over the purchase JSON exactly as received, using the app's RSA
			// public key decoded from its base64 X.509 form.
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			signature.update(purchase.mOriginalJson.getBytes());
			return signature.verify(Base64.decode(purchase.mSignature, Base64.DEFAULT));
		} catch (Exception e) {
			// A missing or malformed key or signature verifies nothing.
			return false;
		}
	}

	/**
	 * The listener gets the same purchase back along with the result, on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final IabResult result = consume(purchase);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	private IabResult consume(Purchase purchase) {
		try {
			// The purchase is identified to the service by its token, not its SKU.
			int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.mToken);
			return new IabResult(response, (response == OK ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
		} catch (RemoteException e) {
			return new IabResult(REMOTE_EXCEPTION, "Remote exception while consuming. " + purchase);
		}
	}

	private static int getResponseCode(Bundle bundle) {
		// A present code is read as any Number, so an Integer and a Long both work.
		Object code = bundle.get(RESPONSE_CODE);
		// The service leaves the code out when all is well.
		return code == null ? OK : ((Number) code).intValue();
	}
}
