// Stand-in for the in-app billing helper (Google Play billing), which cannot be had here; written
// from this app's callers only. It answers "not purchased": no store is reached.
package vellania.com.alarmclock.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Billing without a store. An inventory query succeeds at once with a price for every sku asked
 * about and nothing owned; a purchase fails as billing unavailable. Only a test, through
 * setOwnedForTest, can make an item owned: the inventory then holds a Purchase for it and buying
 * it again answers "already owned" (7) with that Purchase.
 */
public class IabHelper {

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	/** The price every sku is given. */
	static final String STAND_IN_PRICE = "$0.99";

	private static final Set<String> ownedSkus = new HashSet<String>();

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context) {
	}

	/**
	 * For tests only (nothing in the app calls it): the skus given become the owned ones, in
	 * place of any set before; no argument makes nothing owned again.
	 */
	public static void setOwnedForTest(String... skus) {
		ownedSkus.clear();
		ownedSkus.addAll(Arrays.asList(skus));
	}

	/**
	 * Calls the listener before returning.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		// No setup step is needed here; the real helper throws IllegalStateException until setup
		// has finished.
		Inventory inventory = new Inventory();
		if (querySkuDetails) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(sku, new SkuDetails(STAND_IN_PRICE));
			}
		}
		for (String sku : ownedSkus) {
			inventory.addPurchase(sku, new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
				"Inventory refresh successful."), inventory);
	}

	/**
	 * Nothing runs in the background here, so there is nothing to end.
	 */
	public void endAsyncOperation() {
	}

	/**
	 * Calls the listener before returning; no purchase screen is started.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (ownedSkus.contains(sku)) {
			// The real helper passes a null Purchase with any failing response.
			listener.onIabPurchaseFinished(new IabResult(
					BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned."),
					new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(
					BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable."), null);
		}
	}

	/**
	 * No purchase screen is ever started, so no activity result is billing's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
