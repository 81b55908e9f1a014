/*
 * Three outcome callbacks: success with the item name, failure, or cancellation.
 */
package in.veltafen.biller;

/**
 * Told how a purchase ended.
 */
public interface PurchaseFinishedListener {

	public void successfulPurchase(String ItemName);

	public void failedPurchase();

	public void cancelledPurchase();
}
