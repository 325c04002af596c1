package vellania.com.cms.lib;

/**
 * Holds the parameter name lists sent with CMS requests; HttpRequest pairs each name with the
 * value at the same index.
 */
public class API {
	// Base of every CMS endpoint; the "cms.base_url" system property points it at another server.
	public static String baseUrl = System.getProperty("cms.base_url", "https://cms.example/con_svr/");

	
	// Common Parameters for http request
	public static String[] commonParams = new String[] {
		"token", "platform", "lang", "product_id", "product_class", "fields", "limit", "sort", "summary_date", "fee_type"
	};

	// Order matters: callers must pass values in this same order, token first, then
	// product_id.
	public static String[] deviceParams = new String[] {
			"token", "product_id"
	};
	public static String[] tagCountParams = new String[] {
			"token", "product_id", "file_name"
	};
	public static String[] purchaseVerifyParams;
	static {
		// Value arrays for purchase verification must match this five-name order exactly.
		String[] ary = new String[] {
				"token", "product_id", "file_name", "receipt", "signature"
		};
		purchaseVerifyParams = ary;
	}
}
