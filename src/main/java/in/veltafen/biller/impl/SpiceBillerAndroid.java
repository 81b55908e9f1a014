/*
 * Connects the game's billing abstraction to the in-app billing helper. Construction starts helper
 * setup at once; when setup succeeds the listed SKUs are queried, their details become a map of
 * SKU objects, and the constructor's callback receives that map. Purchases go through
 * launchPurchaseFlow, report the outcome to the caller's listener, and log start, failure and
 * success events. Each successful purchase is then handed to consumeAsync. getSKUMap returns null
 * until the first inventory query has succeeded.
 */
package in.veltafen.biller.impl;

import android.app.Activity;
import android.util.Log;

import in.veltafen.biller.AbstractSpiceBiller;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.biller.QueryInventoryFinishedCallBack;
import in.veltafen.biller.SKU;
import in.veltafen.inapp.IabHelper;
import in.veltafen.inapp.IabResult;
import in.veltafen.inapp.Inventory;
import in.veltafen.inapp.Purchase;
import in.veltafen.inapp.SkuDetails;
import in.veltafen.logger.SpiceLoggerAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpiceBillerAndroid extends AbstractSpiceBiller {

	SpiceIabhelper mHelper;
	Activity activity;
	QueryInventoryFinishedCallBack queryInventoryFinishedCallBack;

	HashMap<String, SKU> skuMap;

	String TAG = "SpiceGame"; 

	/**
	 * The constructor returns before setup finishes, so callers should wait for
	 * queryInventoryFinishedCallBack.done instead of reading getSKUMap right away.
	 */
	public SpiceBillerAndroid(final SpiceIabhelper helper, final Activity activity,
			QueryInventoryFinishedCallBack queryInventoryFinishedCallBack,List<String>skusToQuery) {
		this.mHelper = helper;
		this.activity = activity;
		this.queryInventoryFinishedCallBack = queryInventoryFinishedCallBack;
		setUpBiller(skusToQuery);

	}

	private void setUpBiller(final List<String>skusToQuery) {
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				// A failed setup only logs: no inventory query runs, so the callback is never
				// called and skuMap stays null.
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up in-app billing");
					return;
				}

				if (mHelper != null) {
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener,skusToQuery);
				}
			}
		});

	}

	@Override
	public HashMap<String, SKU> getSKUMap() {
		return skuMap;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setUpBiller passes it to queryInventoryAsync.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			if (mHelper == null)
				return;

			// On failure skuMap keeps its earlier value and the callback is not told.
			if (result.isFailure()) {
				Log.d(TAG, "Initial inventory query failed...");
				return;
			} else {
				Log.d(TAG, "Query inventory was successful.");
				// Each success builds a new map, so a map handed to the callback earlier is no
				// longer the one getSKUMap returns.
				initializeSKUMap(inventory.getSkuMap());

				if (queryInventoryFinishedCallBack != null) {
					if (skuMap != null) {
						queryInventoryFinishedCallBack.done(skuMap);
					}

				}
				Log.d(TAG, "Initial inventory query finished...");
			}
		}

	};

	/**
	 * Always returns false; the real outcome arrives later through purchasedFinishedListener. The
	 * fixed payload string and the rc value 1 are passed to launchPurchaseFlow.
	 */
	@Override
	public boolean startPurchase(String InappId,final PurchaseFinishedListener purchasedFinishedListener) {
		
		String payload = "payload";
		int rc = 1;
		
		SpiceLoggerAgent.logCustomEvent("Inapp_purchase_start", InappId);
		
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result,
					Purchase purchase) {
				Log.d(TAG, "Purchase finished: " + result + ", purchase: "
						+ purchase);

				if (mHelper == null) {
					if (purchasedFinishedListener != null) {
						purchasedFinishedListener.failedPurchase();
					}
					return;
				}
				
				if (result.isFailure() ) {
					
					// purchase can be null on failure, so the SKU is logged only when one is
					// present.
					if(purchase!=null){
						SpiceLoggerAgent.logCustomEvent("Inapp_purchase_failed", purchase.getSku());
					}else{
						SpiceLoggerAgent.logCustomEvent("Inapp_purchase_failed", "EmptyData");
					}
					
					if (purchasedFinishedListener != null) {
						purchasedFinishedListener.failedPurchase();
					}
					return;
				}
				
				
				
				Log.d(TAG, "Purchase successful.");

				SpiceLoggerAgent.logCustomEvent("Inapp_purchase_successful", purchase.getSku());
				if (purchasedFinishedListener != null) {
					// The caller hears of success before consumption starts; the consume result is
					// only logged and never reaches the listener.
					purchasedFinishedListener.successfulPurchase(purchase.getSku());
				}
				Log.d(TAG, purchase.getSku()+"purchased. Starting consumption...");

				IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase,
							IabResult result) {
						Log.d(TAG, "Consumption finished. Purchase: " + purchase+ ", result: " + result);

						if (mHelper != null){
							Log.d(TAG,"End consumption flow.");
						}
					
					}
				
				};
				
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				
			}
		};
		mHelper.launchPurchaseFlow(activity, InappId, rc, mPurchaseFinishedListener, payload);

		return false;
	}

	/**
	 * Keys of the result come from SkuDetails.getSku, not from the incoming map's keys; if two
	 * entries share a code, the last one seen wins.
	 */
	private void initializeSKUMap(Map<String, SkuDetails> map) {
		skuMap = new HashMap<String, SKU>();
		Iterator<SkuDetails> iterator = map.values().iterator();
		while (iterator.hasNext()) {
			SkuDetails skuDetail = iterator.next();
			String skuCode = skuDetail.getSku();
			System.out.println(skuCode+" ................................");
			String skuPrice = skuDetail.getPrice();
			SKU sku = new SKU(skuCode, skuPrice);
			sku.setDescription(skuDetail.getDescription());
			sku.setType(skuDetail.getType());
			skuMap.put(skuCode, sku);
		}

	}

}
