// Stand-in for the in-app billing helper's sku details (Google Play billing), which cannot be had
// here; written from this app's callers only.
package vellania.com.alarmclock.purchase;

/**
 * Store details of one sku: its price, as shown to the user.
 */
public class SkuDetails {

	private final String price;

	SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
