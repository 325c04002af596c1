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

	static {
		// These arrays are local to the static block and are dropped once it finishes, so no
		// caller can reach them.
		String[] productParams = new String[] {
			"token", "platform", "lang", "category_id", "limit"
		};
		String[] fileParams = new String[] {
			"token", "platform", "lang", "package_id"
		};
		String[] receiptParams = new String[] {
				"token", "platform", "lang", "tag_text", "limit"
		};
		String[] messageParams = new String[] {
				"token", "platform", "lang", "search_text", "limit"
		};
	}
	public static String[] deviceParams;
	static {
		String[] ary = new String[] {
				"token", "product_id"
		};
		// Order matters: callers must pass values in this same order, token first, then
		// product_id.
		deviceParams = ary;
	}
	public static String[] tagCountParams;
	static {
		String[] ary = new String[] {
				"token", "product_id", "file_name"
		};
		tagCountParams = ary;
	}
	public static String[] purchaseVerifyParams;
	static {
		// Value arrays for purchase verification must match this five-name order exactly.
		String[] ary = new String[] {
				"token", "product_id", "file_name", "receipt", "signature"
		};
		purchaseVerifyParams = ary;
	}
	static {
		String[] pushMessageParams = new String[] {
				"token", "device_token", "platform", "lang", "tag", "msg_id"
		};
		String[] registerDeviceParams = new String[] {
				"token", "platform", "device_token"
		};
		String[] tagListParams = new String[] {
				"token", "platform", "lang", "tag", "count"
		};
	}
}
