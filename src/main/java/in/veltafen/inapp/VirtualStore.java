/*
 * Keeps one lazily created store instance. It loads purchasable app items from a bundled text
 * asset, keyed by item id, each with a name, description, cost, buy count and an image texture.
 * Owned counts per item are read from and written to CloudSynchronizer under a shared key prefix.
 * Direct purchases go through the game's biller, so setGame must be called before
 * StartDirectPurchase, and the items must be loaded before any lookups, since appItems is null
 * until then.
 */
package in.veltafen.inapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VirtualStore {
	
	public Map<String,AppItem> appItems; //itemId , item
	private static VirtualStore instance;
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static VirtualStore getInstance(){
		if(instance == null){
			instance = new VirtualStore();
		}
		return instance;
	}

	SpiceGame game;
	public void setGame(SpiceGame game) {
		this.game = game;
	}
	
	public void initialize(SpiceGame game){
		// The game argument is not stored here; only setGame sets the field that
		// StartDirectPurchase reads.
		initializeAppItemsList();
	}
	
	public void initializeAppItemsList() {
		// A fresh map replaces any earlier one, so calling this again reloads every item and
		// creates new textures.
		appItems = new HashMap<String, AppItem>();
		String fileName = "inapp/appitems.txt" ;
		FileHandle file = Gdx.files.internal(fileName);
		if(!file.exists()){
			System.out.print("Error , No File :" + fileName + " at given location" );
			// If the asset is missing, the map stays empty rather than null.
			return ;
		}
		byte[] data = file.readBytes();
		String strData = new String(data) ;
		strData = strData.replaceAll("\r\n" , "");
		strData = strData.replaceAll("\n", "");
		String[] lines = strData.split("\\|\\|");
		for(int i = 0 ; i<lines.length;i++){
			lines[i] = lines[i].trim();
			String lineStr = lines[i].toString();
			// Each record needs six comma-separated fields: id, name, description, cost, texture
			// name and buy count; a texture name n loads inapp/n.png.
			String [] items = lineStr.split(",");
			String itemId = items[0];
			String itemName = items[1];
			String description = items[2];
			String cost = items[3];
			String texture = items[4];
			String buyCount=items[5];
			TextureRegion textureRegion = new TextureRegion(new Texture("inapp/"+texture+".png"));
			AppItem appItem = new AppItem(itemId, itemName, textureRegion, description, Integer.parseInt(cost),Integer.parseInt(buyCount));
			appItems.put(itemId,appItem);
		}		
	}

	public AppItem getItemForName(String name){
		return appItems.get(name);
	}
	public Set<String> getAppItemIdsSet() {
		return appItems.keySet();		
	}

	public int getItemCount(String ItemId) {
		String strValue = CloudSynchronizer.getInstance().fetch(CloudSyncConstats.In_App_Objects_Prefix + ItemId);
		// An item never synced counts as 0.
		return (strValue == null) ? 0 : Integer.parseInt(strValue);
	}

	public void setItemCount(String ItemId , int value) {
		// Adds value to the stored count instead of replacing it: with 3 stored and a value of 2,
		// it pushes "5"; a negative value lowers the count.
		CloudSynchronizer.getInstance().push(CloudSyncConstats.In_App_Objects_Prefix + ItemId , ""+ (getItemCount(ItemId) + value));
	}

	public void StartDirectPurchase(String ItemId,final PurchaseFinishedListener listener) {
		// Forwards each biller callback to listener unchanged.
		game.getBiller().startPurchase(ItemId, new PurchaseFinishedListener() {
			
			@Override
			public void successfulPurchase(String ItemName) {
				listener.successfulPurchase(ItemName);
			}
			
			@Override
			public void failedPurchase() {
				listener.failedPurchase();				
			}
			@Override
			public void cancelledPurchase(){
				listener.cancelledPurchase();
			}
		});
	}

	public TextureRegion getTextureForItem(String itemId) {
		AppItem item = getItemForName(itemId);
		// Unknown ids give null instead of throwing.
		if(item == null){
			return null;
		}
		return item.getImageTexture();
	}


}
