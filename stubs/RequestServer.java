/*
 * Stand-in for the station's song request server, which can't be reached here. It serves
 * POST /android.php with the form fields name (the song's title) and msg (its artist), keeps each
 * request that has both and answers 200; a request missing either gets 400, another path 404.
 * The tests start it in-process; by hand: java stubs/RequestServer.java [port] (port 80 unless given).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestServer implements HttpHandler {
	private final HttpServer server;
	private final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());

	/**
	 * Starts listening on 127.0.0.1 at the given port.
	 */
	public RequestServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * The requests kept so far, each as {title, artist}.
	 */
	public List<String[]> requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 404;
		if (exchange.getRequestURI().getPath().equals("/android.php")) {
			Map<String, String> form = decode(exchange.getRequestBody());
			String title = form.containsKey("name") ? form.get("name").trim() : "";
			String artist = form.containsKey("msg") ? form.get("msg").trim() : "";
			if (title.isEmpty() || artist.isEmpty()) {
				status = 400;
			} else {
				requests.add(new String[] { title, artist });
				System.out.println("Song requested: " + title + " by " + artist);
				status = 200;
			}
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	private static Map<String, String> decode(InputStream body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = body.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) {
				form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
			}
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new RequestServer(port);
		System.out.println("Request server on 127.0.0.1:" + port);
	}
}
