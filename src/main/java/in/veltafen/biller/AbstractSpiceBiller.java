package in.veltafen.biller;

import java.util.HashMap;

/**
 * The store's billing as the game sees it; the platform's biller implements both members.
 */
public abstract class AbstractSpiceBiller {

	/**
	 * The products queried from the store, by product id; null until the query has finished.
	 */
	public abstract HashMap<String, SKU> getSKUMap();

	/**
	 * Starts buying the product; the listener hears how it ended.
	 */
	public abstract boolean startPurchase(String InappId, PurchaseFinishedListener purchasedFinishedListener);
}
