// Stand-in for the in-app billing helper's purchase (Google Play billing), which cannot be had
// here; written from this app's callers only.
package vellania.com.alarmclock.purchase;

/**
 * An owned item. The stand-in's order id, receipt id and receipt data are made from the sku.
 */
public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getOrderId() {
		return "order." + sku;
	}

	public String getReceiptId() {
		return "receipt-id." + sku;
	}

	public String getReceiptData() {
		return "receipt-data." + sku;
	}
}
