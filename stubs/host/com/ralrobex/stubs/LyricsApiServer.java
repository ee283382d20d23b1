/*
 * Stand-in for the lyrics web API, which can't be had here: a small HTTP server on loopback that
 * answers the five requests the app sends (version, categories, lyrics, lyric_links and
 * lyric_content?page=N) from the catalogue in stubs/host/lyrics-api.json. lyric_content is cut into
 * pages of PAGE_SIZE rows behind a {"maxPage": "<last page>"} header. A row's "modified_days_ago"
 * becomes "modified", in epoch seconds, counted back from now. category_id and apiKey are ignored.
 * Any other path gets a 404 error page, as a web server sends.
 *
 * Start it with: mvn -q test-compile exec:java   (it serves at the app's apiAddress string)
 */
package com.ralrobex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class LyricsApiServer {
	public static final int PAGE_SIZE = 5;
	public static final File DATA = new File("stubs/host/lyrics-api.json");

	private final JSONObject data;
	private final HttpServer server;
	/** Each request's path and query, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public LyricsApiServer(String apiAddress, File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(apiAddress).getPort()), 0);
		server.createContext("/", this::handle);
	}

	public LyricsApiServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The answer to one request path (without the query's category_id and apiKey), or null. */
	protected String answer(String path, String query) throws Exception {
		switch (path) {
			case "/version":
				return new JSONObject().put("version", data.getLong("version")).toString();
			case "/categories":
				return wrap("categories", "Category", 0, Integer.MAX_VALUE).toString();
			case "/lyrics":
				return wrap("lyrics", "Lyric", 0, Integer.MAX_VALUE).toString();
			case "/lyric_links":
				return wrap("lyric_links", "LyricLink", 0, Integer.MAX_VALUE).toString();
			case "/lyric_content":
				Matcher m = Pattern.compile("(^|&)page=(\\d+)").matcher(query == null ? "" : query);
				int page = m.find() ? Integer.parseInt(m.group(2)) : 0;
				int rows = data.getJSONArray("lyric_content").length();
				int maxPage = Math.max(0, (rows - 1) / PAGE_SIZE);
				JSONArray body = wrap("lyric_content", "Lyric", page * PAGE_SIZE, PAGE_SIZE);
				JSONArray answer = new JSONArray().put(new JSONObject().put("maxPage", String.valueOf(maxPage)));
				for (int i = 0; i < body.length(); i++) answer.put(body.get(i));
				return answer.toString();
			default:
				return null;
		}
	}

	/** Rows from..from+count of one table, each as {name: row} with its modified time filled in. */
	private JSONArray wrap(String table, String name, int from, int count) throws Exception {
		JSONArray rows = data.getJSONArray(table);
		JSONArray out = new JSONArray();
		long now = System.currentTimeMillis() / 1000L;
		for (int i = from; i < rows.length() && i - from < count; i++) {
			JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
			if (row.has("modified_days_ago")) {
				row.put("modified", now - row.getLong("modified_days_ago") * 24 * 60 * 60);
				row.remove("modified_days_ago");
			}
			out.put(new JSONObject().put(name, row));
		}
		return out;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String text;
		requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
		System.out.println("GET " + requests.get(requests.size() - 1));
		try {
			text = answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
		} catch (Exception e) {
			text = null;
		}
		if (text == null) {
			byte[] page = "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(404, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
			return;
		}
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		boolean gzip = accept != null && accept.contains("gzip");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (gzip) exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The app's apiAddress string, read from res/values/strings.xml. */
	public static String apiAddress() throws IOException {
		String strings = new String(Files.readAllBytes(new File("res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<string name=\"apiAddress\">([^<]+)</string>").matcher(strings);
		if (!m.find()) throw new IOException("no apiAddress string");
		return m.group(1);
	}

	public static void main(String[] args) throws Exception {
		String address = apiAddress();
		new LyricsApiServer(address, DATA).start();
		System.out.println("Lyrics API stand-in serving " + DATA + " at " + address + " (Ctrl+C stops it)");
	}
}
