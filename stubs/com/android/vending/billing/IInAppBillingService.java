/*
 * Stands in for the AIDL interface of the Google Play billing service (in-app billing API 3),
 * with the calls IabHelper makes. The Play store's process isn't here: the binder that a bind
 * hands over goes unused and every call reaches PlayBillingStandIn in this process.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub {
		public static IInAppBillingService asInterface(IBinder service) {
			// Binder ignored, null included; a generated AIDL Stub returns null for null, else a
			// proxy.
			return PlayBillingStandIn.INSTANCE;
		}
	}
}
