/*
 * The game supplies an implementation that is passed to the platform biller, which calls done with
 * the query result.
 */
package in.veltafen.biller;

import java.util.HashMap;

/**
 * Receives the store's products, by product id, once the inventory query has finished.
 */
public interface QueryInventoryFinishedCallBack {

	public void done(HashMap<String, SKU> result);
}
