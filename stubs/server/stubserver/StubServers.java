/*
 * Stand-ins for the servers that the app talks to, which can't be had here: one HTTP server on
 * loopback that the app reaches as its proxy (http.proxyHost/http.proxyPort), handing each request
 * to the stand-in of the host that it names. Started by the tests and by the start command.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServers {

	/** One host's stand-in: the answer to a request, or null for 404. */
	public interface Host {
		String answer(String path, Map<String, String> params);
	}

	/** A request as the stand-ins saw it. */
	public static class Request {
		public final String host;
		public final String path;
		public final Map<String, String> params;

		Request(String host, String path, Map<String, String> params) {
			this.host = host;
			this.path = path;
			this.params = params;
		}
	}

	public final GameServer gameServer = new GameServer();
	public final ChannelApiServer channelApi = new ChannelApiServer();
	private final Map<String, Host> hosts = new HashMap<String, Host>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private HttpServer server;

	public StubServers() {
		hosts.put(GameServer.HOST, gameServer);
		hosts.put(ChannelApiServer.HOST, channelApi);
		hosts.put(GameServer.DEBUG_HOST, gameServer);
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public StubServers start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		useAsProxy();
		return this;
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests so far whose path contains the given part. */
	public List<Request> requests(String pathPart) {
		List<Request> found = new ArrayList<Request>();
		synchronized (requests) {
			for (Request request : requests) {
				if (request.path.contains(pathPart)) {
					found.add(request);
				}
			}
		}
		return found;
	}

	private void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
		if (uri.getRawQuery() != null) {
			params.putAll(parseForm(uri.getRawQuery()));
		}
		requests.add(new Request(host, uri.getPath(), params));
		if (ChannelApiServer.IMAGE_HOST.equals(host)) {
			sendImage(exchange, uri.getPath());
			return;
		}
		Host stand_in = hosts.get(host);
		String answer = stand_in == null ? null : stand_in.answer(uri.getPath(), params);
		byte[] body = (answer == null ? "not found" : answer).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** An icon: a PNG in one colour, the path's own. */
	private static void sendImage(HttpExchange exchange, String path) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		OutputStream out = exchange.getResponseBody();
		png.writeTo(out);
		out.close();
	}

	static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}
}
