// Stand-in for the in-app billing helper's inventory (Google Play billing), which cannot be had
// here; written from this app's callers only.
package vellania.com.alarmclock.purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * Store details of the skus asked about and the purchases owned.
 */
public class Inventory {

	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/**
	 * Null for a sku that was not asked about.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	/**
	 * Null when the sku is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addSkuDetails(String sku, SkuDetails details) {
		skuDetails.put(sku, details);
	}

	void addPurchase(String sku, Purchase purchase) {
		purchases.put(sku, purchase);
	}
}
