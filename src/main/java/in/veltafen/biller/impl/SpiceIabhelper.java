/*
 * Extends IabHelper with an overload that takes the listener first, prints each requested SKU to
 * standard output, then delegates to the base queryInventoryAsync with true and the list.
 */
package in.veltafen.biller.impl;

import android.content.Context;

import in.veltafen.inapp.IabHelper;

import java.util.List;

public class SpiceIabhelper extends IabHelper {

	public SpiceIabhelper(Context ctx, String base64PublicKey) {
		super(ctx, base64PublicKey);
	}

	
	public void queryInventoryAsync(QueryInventoryFinishedListener listener,List<String> additionalSkuList){
		if(additionalSkuList!=null){
			for(String sku:additionalSkuList){
				System.out.print(sku+" : ");
			}
		}
		queryInventoryAsync(true, additionalSkuList, listener);
	}
}
