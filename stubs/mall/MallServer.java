// Stand-in mall server (JDK only): serves shop/list from stubs/merchants.csv, prints user/action posts.
package mall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MallServer {

	private static final List<String> COLUMNS = List.of("id", "name", "floor", "category");

	public static HttpServer start(int port) throws IOException {
		List<String[]> merchants = Files.readAllLines(Paths.get("stubs/merchants.csv")).stream()
				.map(line -> line.split(",")).collect(Collectors.toList());
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/shop/list", exchange -> {
			Map<String, String> p = params(exchange);
			String f = p.getOrDefault("f", ""), c = p.getOrDefault("c", ""), o = p.getOrDefault("o", "");
			String answer;
			try {
				int page = Integer.parseInt(p.get("pi")), size = Integer.parseInt(p.get("ps"));
				Stream<String[]> rows = merchants.stream().filter(m -> (f.isEmpty() || m[2].equals(f))
						&& (c.isEmpty() || m[3].equals(c)) && m[1].contains(p.getOrDefault("tag", "")));
				answer = "{\"status\":1,\"list\":[" + (o.isEmpty() ? rows : rows.sorted(Comparator.comparing(m -> m[COLUMNS.indexOf(o)])))
						.skip((page - 1) * size).limit(size)
						.map(m -> String.format("{\"id\":%s,\"name\":\"%s\",\"floor\":\"%s\",\"category\":\"%s\"}", m))
						.collect(Collectors.joining(",")) + "]}";
			} catch (RuntimeException e) { // a bad page or an unknown order
				answer = "{\"status\":0}";
			}
			reply(exchange, answer);
		});
		server.createContext("/user/action", exchange -> {
			System.out.println("user action: " + params(exchange));
			reply(exchange, "{\"status\":1}");
		});
		server.start();
		return server;
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> map = new TreeMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				map.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
			}
		}
		return map;
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
