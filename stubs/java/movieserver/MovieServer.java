package movieserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the movie server, which can't be had. It serves, on this machine's port 80, the
 * films of its own catalog (stubs/server/catalog.tsv) in the XML that MovieXmlParser reads; the
 * app's host names reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file).
 * <ul>
 * <li>/MyProject/ClassicMovies/Li$tClassik.php: from and length pick the page; title keeps the
 * films whose title holds it (any case), genre those of that genre but the film id, hot sorts by
 * viewers, most first, random shuffles.</li>
 * <li>/MyProject/ClassicMovies/viewer.php?id=: counts one view of the film.</li>
 * <li>/films/list.php: the whole catalog.</li>
 * <li>any other path under /MyProject/ClassicMovies/: the poster image (stubs/server/poster.png).</li>
 * </ul>
 * Paths are read from the working folder, the project's.
 */
public final class MovieServer {
	private static final String BASE = "/MyProject/ClassicMovies/";
	private static String[] columns;
	private static final List<String[]> films = new ArrayList<String[]>();
	private static byte[] poster;
	private static HttpServer server;

	/** Starts the server once; a server that another class loader of this process started is kept. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		} catch (BindException alreadyRunning) {
			return;
		}
		List<String> lines = Files.readAllLines(Paths.get("stubs/server/catalog.tsv"), StandardCharsets.UTF_8);
		columns = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			films.add(line.split("\t", -1));
		}
		poster = Files.readAllBytes(Paths.get("stubs/server/poster.png"));
		server.createContext("/", MovieServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
		String type = "text/xml; charset=utf-8";
		byte[] body;
		if (path.equals("/films/list.php")) {
			body = xml(snapshot());
		} else if (path.equals(BASE + "Li$tClassik.php")) {
			body = xml(select(query));
		} else if (path.equals(BASE + "viewer.php")) {
			body = xml(countView(query.get("id")));
		} else if (path.startsWith(BASE)) {
			type = "image/png";
			body = poster;
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static synchronized List<String[]> snapshot() {
		List<String[]> copy = new ArrayList<String[]>();
		for (String[] film : films) {
			copy.add(film.clone());
		}
		return copy;
	}

	private static List<String[]> select(Map<String, String> query) {
		List<String[]> result = new ArrayList<String[]>();
		for (String[] film : snapshot()) {
			if (query.containsKey("title") && !contains(film[column("Title")], query.get("title"))) {
				continue;
			}
			if (query.containsKey("genre") && (!contains(film[column("Genre")], query.get("genre"))
					|| film[column("F_Id")].equals(query.get("id")))) {
				continue;
			}
			result.add(film);
		}
		if (query.containsKey("hot")) {
			final int viewer = column("Viewer");
			result.sort(Comparator.comparingInt((String[] film) -> Integer.parseInt(film[viewer])).reversed());
		} else if (query.containsKey("random")) {
			Collections.shuffle(result);
		}
		int from = Math.min(number(query.get("from"), 0), result.size());
		int length = number(query.get("length"), result.size());
		return result.subList(from, Math.min(result.size(), from + length));
	}

	private static synchronized List<String[]> countView(String id) {
		int viewer = column("Viewer");
		for (String[] film : films) {
			if (film[column("F_Id")].equals(id)) {
				film[viewer] = String.valueOf(Integer.parseInt(film[viewer]) + 1);
				return Collections.singletonList(film.clone());
			}
		}
		return Collections.emptyList();
	}

	/** The films as the app reads them; retCode 0 when there are none. */
	private static byte[] xml(List<String[]> list) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fileInfo><retCode>")
				.append(list.isEmpty() ? 0 : 1).append("</retCode>");
		for (String[] film : list) {
			xml.append("\n<film>");
			for (int i = 0; i < columns.length; i++) {
				xml.append('<').append(columns[i]).append('>').append(escape(film[i]))
						.append("</").append(columns[i]).append('>');
			}
			xml.append("</film>");
		}
		return xml.append("\n</fileInfo>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static boolean contains(String text, String part) {
		return text.toLowerCase().contains(part.toLowerCase());
	}

	private static int column(String name) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equals(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static Map<String, String> parameters(String rawQuery) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}
}
