/*
 * Stand-in for the app's feed and image servers (www.sports-portal.example, www.sportsnews.example,
 * www.lantetix.net, www.worldcup-news.example), which can't be reached here.
 * A small HTTP proxy on 127.0.0.1: the JVM's http.proxyHost and http.proxyPort point the app's own
 * URLs at it, and it answers each absolute URI with the file stubs/site/<host>/<path>, the query
 * string, where there is one, being part of the file's name ("echo_game.php?year=2014&..."). No such file: 404.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedServer implements HttpHandler {

	/** The URLs asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final File site;
	private final HttpServer server;

	/** Serves the files under site and points the JVM's HTTP proxy at them. */
	public FeedServer(File site) throws IOException {
		this.site = site;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String name = uri.getRawQuery() == null ? uri.getPath() : uri.getPath() + "?" + uri.getRawQuery();
		File file = new File(new File(site, host), name);
		boolean found = file.isFile();
		byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}
