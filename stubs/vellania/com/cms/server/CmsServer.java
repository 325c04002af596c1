// Stand-in for the CMS content server that the cms workers call, which cannot be had here; written
// from the workers' requests only.
package vellania.com.cms.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the CMS content server that the cms workers call: the four POST endpoints
 * product_info_get, file_info_get, meta_file_download and file_download under /con_svr/, on a
 * loopback port. Every answer is computed from a folder of packages, one sub-folder per product id:
 * <pre>
 *   &lt;product_id&gt;/product.json   the product's own fields (title, note, dates, meta_texts)
 *   &lt;product_id&gt;/meta/          its meta files (the package picture)
 *   &lt;product_id&gt;/files/         its downloadable zips
 * </pre>
 * Run: {@code CmsServer <folder> [port]}; it prints the base URL to give the app as the
 * "cms.base_url" system property.
 */
public class CmsServer implements HttpHandler {

	private final File root;
	private final HttpServer server;

	private CmsServer(File root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/con_svr/", this);
		server.start();
	}

	/**
	 * Serves the packages of root on the given loopback port (0 picks a free one).
	 */
	public static CmsServer start(File root, int port) throws IOException {
		return new CmsServer(root, port);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/con_svr/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CmsServer cms = start(new File(args.length > 0 ? args[0] : "stubs/cms_sample"),
				args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println(cms.getBaseUrl());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> params = parseForm(exchange.getRequestBody());
			String endpoint = exchange.getRequestURI().getPath().substring("/con_svr/".length());
			if (endpoint.equals("product_info_get")) {
				send(exchange, 200, "application/json; charset=UTF-8", productList().getBytes(StandardCharsets.UTF_8));
			} else if (endpoint.equals("file_info_get")) {
				File files = packageDir(params.get("product_id"), "files");
				if (files == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "application/json; charset=UTF-8",
							("{\"files\":[" + fileObjects(files) + "]}").getBytes(StandardCharsets.UTF_8));
				}
			} else if (endpoint.equals("meta_file_download")) {
				sendFile(exchange, packageDir(params.get("product_id"), "meta"), params.get("file_name"));
			} else if (endpoint.equals("file_download")) {
				sendFile(exchange, packageDir(params.get("product_id"), "files"), params.get("file_name"));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * {"products":[...]}: each product.json with its product_id and meta_files added.
	 */
	private String productList() throws IOException {
		StringBuilder products = new StringBuilder();
		for (File dir : sorted(root)) {
			File product = new File(dir, "product.json");
			if (!dir.isDirectory() || !product.isFile()) {
				continue;
			}
			String fields = new String(Files.readAllBytes(product.toPath()), StandardCharsets.UTF_8).trim();
			String rest = fields.substring(1).trim();
			if (products.length() > 0) {
				products.append(',');
			}
			products.append("{\"product_id\":").append(quote(dir.getName()))
					.append(",\"meta_files\":[").append(fileObjects(new File(dir, "meta"))).append(']')
					.append(rest.startsWith("}") ? "" : ",").append(rest);
		}
		return "{\"products\":[" + products + "]}";
	}

	private static String fileObjects(File dir) {
		StringBuilder list = new StringBuilder();
		for (File file : sorted(dir)) {
			if (file.isFile()) {
				list.append(list.length() > 0 ? "," : "").append("{\"file_name\":").append(quote(file.getName())).append('}');
			}
		}
		return list.toString();
	}

	/**
	 * The given sub-folder of a known product, or null.
	 */
	private File packageDir(String productId, String sub) {
		if (productId == null || !validName(productId) || !new File(root, productId + "/product.json").isFile()) {
			return null;
		}
		return new File(new File(root, productId), sub);
	}

	private static void sendFile(HttpExchange exchange, File dir, String name) throws IOException {
		File file = dir == null || name == null || !validName(name) ? null : new File(dir, name);
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		}
	}

	private static boolean validName(String name) {
		return name.length() > 0 && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
	}

	private static File[] sorted(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	private static Map<String, String> parseForm(InputStream body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = body.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.US_ASCII).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
