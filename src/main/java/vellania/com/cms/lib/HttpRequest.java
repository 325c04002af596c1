/*
 * Sends form-encoded POST requests to the CMS server and either records the reply in a
 * RequestResult or streams the body into a file. request and download build their name/value pairs
 * the same way, skipping empty values, and both go through execute. execute picks an HTTP client
 * by URL and returns null on any failure. Neither public method throws: request returns a partly
 * filled RequestResult, and download returns null on failure.
 */
package vellania.com.cms.lib;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpRequest {

    /**
     * Fills res step by step, so fields set before a failure stay set. paramValues needs at least
     * paramNames.length entries; with fewer, the exception is caught and res holds only url. For
     * example, names {"token","lang"} with values {"abc",""} send only token=abc.
     */
    public static RequestResult request(String url, String[] paramNames, String[] paramValues) {
        RequestResult res = new RequestResult();
        res.url = url;

        try {
            // UrlEncodedFormEntity is an entity composed of a list of url-encoded pairs.
            final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            for (int i = 0; i < paramNames.length; i++) {
                // TextUtils.isEmpty is true for both null and "", so neither kind of value is
                // sent.
                if (TextUtils.isEmpty(paramValues[i]) == false) {
                    params.add(new BasicNameValuePair(paramNames[i], paramValues[i]));
                }
            }
            // Recorded before sending, so the sent parameters are visible even when execute fails.
            res.requestParams = params.toString();

            // Send http request and get response
            HttpResponse response = execute(url, params);
            // A null response means execute failed, and statusCode keeps its default.
            if (response != null) {
                // Get HTTP response status code
                res.statusCode = response.getStatusLine().getStatusCode();
                res.reasonPhrase = response.getStatusLine().getReasonPhrase();
                // The body is read only for status 200; for any other status only the code and
                // reason phrase are kept.
                if (res.statusCode == HttpStatus.SC_OK) {
                    // Get response body 
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        res.responseBody = EntityUtils.toString(entity);
                        // responseBody is set before parsing, so a non-JSON body is still kept;
                        // the JSONException is caught and the error fields stay unset.
                        JSONObject json = new JSONObject(res.responseBody);
                        // Both "code" and "message" must be present; if "code" is missing,
                        // getString throws and neither error field is filled.
                        if (json.has("error_info")) {
                            JSONObject errorInfo = json.getJSONObject("error_info");
                            res.errorCode = errorInfo.getString("code");
                            res.errorMessage = errorInfo.getString("message");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns filePath once the body has been copied, or null on a null response, a status other
     * than 200, or any exception. An existing file at filePath is overwritten, and its parent
     * directory must already exist.
     */
    public static String download(String url, String filePath, String[] paramNames, String[] paramValues) {
        String path = filePath;
        try {
            final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            for (int i = 0; i < paramNames.length; i++) {
                if (TextUtils.isEmpty(paramValues[i]) == false) {
                    params.add(new BasicNameValuePair(paramNames[i], paramValues[i]));
                }
            }
            HttpResponse response = execute(url, params);

            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                final File file = new File(filePath);
                // Both streams are closed also when the read or the write fails.
                try (InputStream inputStream = response.getEntity().getContent();
                        OutputStream outputStream = new FileOutputStream(file)) {
                    int count = 0;
                    // Only count bytes are written on each pass, so a short final read does not
                    // write leftover bytes from the previous pass.
                    final byte[] buf = new byte[1024];
                    while ((count = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, count);
                    }
                    outputStream.flush();
                }
            } else {
                path = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Returns the raw response, or null if building the client, encoding the form, or the request
     * itself throws.
     */
    private static HttpResponse execute(String url, List params) {

        HttpResponse res = null;
        final HttpPost httpPost;
        try {
            BasicHttpParams httpParams = new BasicHttpParams();

            // Both the connect timeout and the socket read timeout are 10 * 1000 = 10,000 ms.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10*1000);
            HttpConnectionParams.setSoTimeout(httpParams, 10*1000);

            // Only URLs under this CMS path use the custom TLS client; that client is built
            // without httpParams, so the timeouts above apply only to the default client.
            HttpClient httpClient = url.contains("https://cms-server.example/con_svr/") ? createTrustedClient() : new DefaultHttpClient(httpParams);
            httpPost = new HttpPost(url);
            // Form pairs are URL-encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }

        return res;
    }
    
    /**
     * Builds an Apache client whose https sockets come from MySSLSocketFactory on port 443, with
     * plain http on port 80. It uses HTTP/1.1, a UTF-8 content charset, browser-compatible
     * hostname checks, and a thread-safe connection manager. If any step throws, it returns a
     * plain DefaultHttpClient instead.
     */
    private static HttpClient createTrustedClient() {
        HttpClient client;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before use; loading from a null stream leaves it empty but
            // initialized.
            trustStore.load(null, null);
            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
        	// fall back to a default client
            client = new DefaultHttpClient();
        }
        
        return client;
    }
}
