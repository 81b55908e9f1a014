/*
 * Holds a pack's id, fixed at construction; coins and price start as 0 and null and are filled in
 * later through the setters.
 */
package in.veltafen.inapp;

/**
 * A coin pack sold in the store: how many coins it gives and its price text from the store.
 */
public class CoinPack {

	private String id;
	private int coins;
	private String price;

	public CoinPack(String id) {
		this.id = id;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
