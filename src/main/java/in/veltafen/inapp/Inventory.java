/*
 * Holds the SKU details of one inventory query in a mutable map keyed by SKU, which callers fill
 * and read through getSkuMap.
 */
package in.veltafen.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * The SKU details an inventory query found, by SKU.
 */
public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	public Map<String, SkuDetails> getSkuMap() {
		return mSkuMap;
	}
}
