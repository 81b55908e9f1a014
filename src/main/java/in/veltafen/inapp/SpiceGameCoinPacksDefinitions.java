/*
 * Builds a map from store item id to CoinPack at construction time, by reading id,coins pairs from
 * a bundled text asset. Billing details later fill in each known pack's price, and callers ask how
 * many coins a pack grants.
 */
package in.veltafen.inapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import in.veltafen.biller.SKU;
import in.veltafen.game.SpiceGame;

import java.util.HashMap;

public class SpiceGameCoinPacksDefinitions {
	protected HashMap<String, CoinPack> coinPacksMap ;
	SpiceGame game;
	public SpiceGameCoinPacksDefinitions(SpiceGame game) {
		this.game=game;
		initializeCoinPacksMap();
	}

	public void setCoinPackPrices(HashMap<String, SKU> items) {
		for(SKU detail : items.values()){
			String id = detail.getId();
			String price = detail.getPrice();
			CoinPack coinPack = coinPacksMap.get(id);
			// SKUs with no matching pack are skipped, so the biller may report extra products
			// without error.
			if (coinPack != null) {
				coinPack.setPrice(price);
			}
		}
	}

	// Initialize the coin packs Map
	private void initializeCoinPacksMap() {
		HashMap<String , Integer> coinValuesMap = new HashMap<String, Integer>(); 
		initializeNumberOfCoinsInPacks(coinValuesMap);
		coinPacksMap = new HashMap<String, CoinPack>();
		for (String itemId : coinValuesMap.keySet() ) {
			CoinPack coinPack = new CoinPack(itemId);
			coinPack.setCoins(coinValuesMap.get(itemId) );
			coinPacksMap.put(itemId, coinPack);
		}		
	}

	private void initializeNumberOfCoinsInPacks(HashMap<String , Integer> coinValuesMap) {
		String fileName = "inapp/coinPacks.txt" ;
		System.out.println("Reading file : " + fileName);
		FileHandle file = Gdx.files.internal(fileName);
		if(!file.exists()){
			System.out.print("Error , No File :" + fileName + " at given location" );
			// A missing file returns before the test entry below is added, so the pack map ends up
			// empty.
			return ;
		}
		byte[] data = file.readBytes();
		String strData = new String(data) ;
		strData = strData.replaceAll("\r\n" , "");
		strData = strData.replaceAll("\n", "");
		// Line breaks are stripped first, so records are split only by ||: for example,
		// "coin_pack_1,100||coin_pack_2,250" yields two entries.
		String[] lines = strData.split("\\|\\|");
		for(int i = 0 ; i<lines.length;i++){
			lines[i] = lines[i].trim();
			System.out.println(lines[i]);
			String [] items = lines[i].toString().split(",");
			String packId = items[0];
			String coins = items[1];
			Integer noOfCoins = Integer.parseInt(coins); 			
			coinValuesMap.put(packId,noOfCoins);
		}
		// Put after the file entries, so this id maps to 70 coins even if the file lists it too.
		coinValuesMap.put ("android.test.purchased", 70);
	}

	public HashMap<String, CoinPack> getCoinPacksMap() {
		return coinPacksMap;
	}

	public int getNumberOfCoinsInPack(String itemId) {
		CoinPack pack = coinPacksMap.get(itemId );
		if (pack != null) {
			return pack.getCoins();
		}
		else {
			// Unknown ids give 0 coins rather than failing.
			return 0;
		}
	}

}
