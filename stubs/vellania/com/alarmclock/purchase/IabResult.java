// Stand-in for the in-app billing helper's result (Google Play billing), which cannot be had here;
// written from this app's callers only.
package vellania.com.alarmclock.purchase;

/**
 * Outcome of a billing call: a response code (0 = success) and a message.
 */
public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isFailure() {
		return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		// The real result's text names the response in words; this one gives only the number.
		return "IabResult: " + message + " (response " + response + ")";
	}
}
