/*
 * Stand-in for the company's ad server (cfg.ads.example and cfgbk.ads.example in the code, not to
 * be had): an HTTP server on 127.0.0.1 serving a folder's files. A proxy-form request
 * ("GET http://host/path") is answered from DIR/host/path, any other from DIR/path, so the code's
 * fixed hosts reach it when http.proxyHost and http.proxyPort point at it.
 * Run: java stubs/java/adserver/AdServer.java DIR PORT
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServer {
	/** host + path of each request, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public AdServer(final File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() == null ? "" : uri.getHost();
			requests.add(host + uri.getPath());
			File file = new File(new File(root, host), uri.getPath());
			byte[] body = file.isFile() && !uri.getPath().contains("..") ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getPort());
	}
}
