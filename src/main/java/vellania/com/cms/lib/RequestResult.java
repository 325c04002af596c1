package vellania.com.cms.lib;

/**
 * What HttpRequest.request got back: the status, the body of a 200 response and any error_info.
 */
public class RequestResult {
	/**
	 * These are plain fields: strings stay null and the status stays 0 until they are set.
	 */
	public String url;
	public String requestParams;
	public int statusCode;
	public String reasonPhrase;
	public String responseBody;
	public String errorCode;
	public String errorMessage;
}
