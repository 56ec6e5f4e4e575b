// Stand-in for the reader's server (JDK only; one request at a time): users kept in memory as they register; lists and covers are files under the given folder.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * One handler serves all paths: register and known users answer from the map, an absent
 * subscription file gives an empty list, and others get file bytes or an empty 404.
 */
public class ReaderServer {

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args[0]);
		Map<String, String> emails = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8087), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			}
			String path = exchange.getRequestURI().getPath().substring(1), account = query.get("account"), text = null;
			Path file = dir.resolve(path.equals("subscribe") ? "subscribe/" + account + ".json" : path);
			if (path.equals("register")) {
				text = emails.putIfAbsent(account, query.get("email")) == null ? "ok" : "账号已存在";
			} else if (path.equals("user") && emails.containsKey(account)) {
				text = "{\"name\":\"" + account + "\",\"email\":\"" + emails.get(account) + "\",\"level\":1}";
			} else if (path.equals("subscribe") && !Files.exists(file)) {
				text = "[]";
			}
			byte[] body = text != null ? text.getBytes("UTF-8") : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
