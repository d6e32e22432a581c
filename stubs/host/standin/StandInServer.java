/*
 * Stand-in for the servers the app calls, which can't be had: the content service
 * (c.newsfeed.example, with its images at img.newsfeed.example), the push app server (c.example)
 * and the Twitter API (api.twitter.example) as twitter4j calls it. A plain local HTTP server: it
 * answers from a data file (system property "standin.data", default stubs/data/content.xml) and
 * from what is posted to it. start() points the JVM's proxy settings and twitter4j's URLs at it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter TWITTER_TIME = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	private static final String TEXT = "text/plain; charset=UTF-8", JSON = "application/json; charset=UTF-8";
	private static StandInServer running;

	/** When true the push app server answers 403. */
	public volatile boolean refusePush;
	/** Push ids registered now. */
	public final Set<String> pushIds = Collections.synchronizedSet(new LinkedHashSet<String>());
	/** Status texts posted to Twitter. */
	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer http;
	private Item channel;
	private List<Item> articles, apps;
	/** Comments by article id, newest first. */
	private final Map<String, List<Item>> comments = new HashMap<>();
	/** Twitter: request token -> callback and verifier, access token -> user id, user id -> created_at. */
	private final Map<String, String> callbacks = new HashMap<>(), verifiers = new HashMap<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<Long, String> users = new HashMap<>();
	private long lastId = 1000;

	/** A feed item: one entry per child element, and its parts. */
	static class Item extends LinkedHashMap<String, String> {
		final List<Item> parts = new ArrayList<>();
	}

	/** Starts the server, or returns the one running. */
	public static synchronized StandInServer start() {
		if (running == null)
			running = new StandInServer();
		return running;
	}

	private StandInServer() {
		try {
			load(new File(System.getProperty("standin.data", "stubs/data/content.xml")));
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server: " + e, e);
		}
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		String twitter = "http://api.twitter.example/";
		System.setProperty("twitter4j.restBaseURL", twitter + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", twitter + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", twitter + "oauth/authenticate");
	}

	/**
	 * Reads the data file and moves every time by one offset, so that the newest article's
	 * onlineTime is now.
	 */
	private void load(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		channel = read(child(root, "channel"));
		articles = items(root, "articles");
		apps = items(root, "apps");
		LocalDateTime newest = articles.stream().map(a -> LocalDateTime.parse(a.get("onlineTime"), TIME))
				.max(Comparator.naturalOrder()).get();
		Duration shift = Duration.between(newest, LocalDateTime.now());
		for (Item a : articles)
			a.put("onlineTime", TIME.format(LocalDateTime.parse(a.get("onlineTime"), TIME).plus(shift)));
		articles.sort(Comparator.comparing((Item a) -> a.get("onlineTime")).reversed());
		for (Item c : items(root, "comments")) {
			c.put("category", TIME.format(LocalDateTime.parse(c.get("category"), TIME).plus(shift)));
			comments.computeIfAbsent(c.remove("cid"), k -> new ArrayList<>()).add(c);
		}
		for (List<Item> list : comments.values())
			list.sort(Comparator.comparing((Item c) -> c.get("category")).reversed());
	}

	private static List<Item> items(Element root, String name) {
		List<Item> list = new ArrayList<>();
		for (Node n = child(root, name).getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element item)
				list.add(read(item));
		return list;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild();; n = n.getNextSibling())
			if (n instanceof Element child && child.getTagName().equals(name))
				return child;
	}

	private static Item read(Element element) {
		Item item = new Item();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element child) {
				if (child.getTagName().equals("part"))
					item.parts.add(read(child));
				else
					item.put(child.getTagName(), child.getTextContent().trim());
			}
		return item;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
			Map<String, String> q = form(uri.getRawQuery());
			q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			if (auth != null)
				for (Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth); m.find();)
					q.put(m.group(1), URLDecoder.decode(m.group(2), UTF_8));
			switch (host) {
			case "c.newsfeed.example" -> content(ex, uri.getPath(), q);
			case "img.newsfeed.example" -> image(ex, uri.getPath());
			case "c.example" -> push(ex, uri.getPath(), q);
			case "api.twitter.example" -> twitter(ex, uri.getPath(), q);
			default -> send(ex, 404, TEXT, "unknown host " + host);
			}
		} catch (Exception e) {
			send(ex, 500, TEXT, String.valueOf(e));
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text != null && !text.isEmpty())
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized void content(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		switch (path) {
		case "/getContentList" -> feed(ex, page(articles, q), false);
		case "/getWeeklyHot" -> feed(ex, page(hot(7), q), false);
		case "/getMonthlyHot" -> feed(ex, page(hot(30), q), false);
		case "/getContent" -> feed(ex, articles.stream().filter(a -> a.get("id").equals(q.get("id"))).toList(), true);
		case "/getAppList" -> feed(ex, apps, false);
		case "/getCommentList" -> feed(ex, page(comments.getOrDefault(q.get("id"), List.of()), q), false);
		case "/addComment" -> send(ex, 200, TEXT, addComment(q));
		default -> send(ex, 404, TEXT, "not found");
		}
	}

	/** Page pn (1-based) of ps items. */
	private static List<Item> page(List<Item> list, Map<String, String> q) {
		int size = Integer.parseInt(q.get("ps"));
		int from = Math.min((Integer.parseInt(q.get("pn")) - 1) * size, list.size());
		return list.subList(from, Math.min(from + size, list.size()));
	}

	/** The articles of the given days before the newest one, most clicks first. */
	private List<Item> hot(int days) {
		String since = TIME.format(LocalDateTime.parse(articles.get(0).get("onlineTime"), TIME).minusDays(days));
		return articles.stream().filter(a -> a.get("onlineTime").compareTo(since) >= 0)
				.sorted(Comparator.comparingInt((Item a) -> Integer.parseInt(a.get("clicks"))).reversed()).toList();
	}

	private String addComment(Map<String, String> q) {
		Item article = articles.stream().filter(a -> a.get("id").equals(q.get("cid"))).findFirst().orElse(null);
		if (article == null)
			return "false";
		Item comment = new Item();
		comment.put("date", q.get("name"));
		comment.put("summary", q.get("content"));
		comment.put("category", TIME.format(LocalDateTime.now()));
		comment.put("icon", q.get("icon"));
		comments.computeIfAbsent(article.get("id"), k -> new ArrayList<>()).add(0, comment);
		article.put("comments", String.valueOf(Integer.parseInt(article.get("comments")) + 1));
		return "true";
	}

	private void feed(HttpExchange ex, List<Item> items, boolean parts) throws IOException {
		StringBuilder s = elements(new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss><channel>"), channel);
		for (Item item : items) {
			elements(s.append("<item>"), item);
			if (parts)
				for (Item part : item.parts)
					elements(s.append("<part>"), part).append("</part>");
			s.append("</item>");
		}
		send(ex, 200, "text/xml; charset=UTF-8", s.append("</channel></rss>").toString());
	}

	private static StringBuilder elements(StringBuilder s, Map<String, String> values) {
		values.forEach((k, v) -> s.append('<').append(k).append('>')
				.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</").append(k).append('>'));
		return s;
	}

	/**
	 * A PNG in one colour per folder; its size from the file name ("120x90.jpg", "480.jpg" is
	 * 480x320), 120x90 for the folder itself.
	 */
	private static void image(HttpExchange ex, String path) throws IOException {
		if (!path.startsWith("/img/")) {
			send(ex, 404, TEXT, "not found");
			return;
		}
		int slash = path.lastIndexOf('/');
		Matcher m = Pattern.compile("^(\\d+)(?:x(\\d+))?\\.").matcher(path.substring(slash + 1));
		boolean sized = m.find();
		int w = sized ? Integer.parseInt(m.group(1)) : 120;
		int h = !sized ? 90 : m.group(2) != null ? Integer.parseInt(m.group(2)) : w * 2 / 3;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, path.substring(0, slash).hashCode() & 0xffffff);
		image.setRGB(0, 0, w, h, pixels, 0, w);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	private void push(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (refusePush) {
			send(ex, 403, TEXT, "refused");
			return;
		}
		switch (path) {
		case "/register" -> pushIds.add(q.get("regId"));
		case "/unregister" -> pushIds.remove(q.get("regId"));
		default -> {
			send(ex, 404, TEXT, "not found");
			return;
		}
		}
		send(ex, 200, TEXT, "ok");
	}

	private synchronized void twitter(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		String token = q.get("oauth_token");
		switch (path) {
		// No consumer key or OAuth signature is checked on any request here, unlike the Twitter
		// API, which rejects an unsigned or wrongly signed request; only the token, and for an
		// access token the verifier, are matched.
		case "/oauth/request_token" -> {
			token = "rt" + ++lastId;
			callbacks.put(token, q.get("oauth_callback"));
			send(ex, 200, TEXT, "oauth_token=" + token + "&oauth_token_secret=rs" + lastId + "&oauth_callback_confirmed=true");
		}
		case "/oauth/authorize" -> {
			// The page asks for no sign-in, unlike Twitter's authorize page; it offers the
			// callback link with a fresh verifier at once, so following the "allow" link completes
			// the grant.
			String link = callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=v" + ++lastId;
			verifiers.put(token, "v" + lastId);
			send(ex, 200, "text/html; charset=UTF-8", "<html><body><p>Sign in to share your comments.</p><a id=\"allow\" href=\""
					+ link + "\">Authorize app</a></body></html>");
		}
		case "/oauth/access_token" -> {
			if (!q.get("oauth_verifier").equals(verifiers.remove(token))) {
				send(ex, 401, TEXT, "Invalid request token.");
				return;
			}
			long id = ++lastId;
			users.put(id, TWITTER_TIME.format(ZonedDateTime.now()));
			tokens.put(id + "-at" + id, id);
			send(ex, 200, TEXT, "oauth_token=" + id + "-at" + id + "&oauth_token_secret=as" + id + "&user_id=" + id + "&screen_name=fan" + id);
		}
		case "/1.1/users/show.json" -> {
			long id = Long.parseLong(q.get("user_id"));
			if (users.containsKey(id))
				send(ex, 200, JSON, user(id));
			else
				send(ex, 404, JSON, "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}");
		}
		case "/1.1/statuses/update.json" -> {
			if (!tokens.containsKey(token)) {
				send(ex, 401, JSON, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			// Every text is accepted and stored here, unlike the Twitter API, which rejects a
			// status over its length limit or one that repeats the user's previous status.
			statuses.add(q.get("status"));
			long id = ++lastId;
			send(ex, 200, JSON, "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":" + json(q.get("status")) + ",\"created_at\":\""
					+ TWITTER_TIME.format(ZonedDateTime.now()) + "\",\"user\":" + user(tokens.get(token)) + "}");
		}
		default -> send(ex, 404, JSON, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}

	private String user(long id) {
		String icon = json("http://img.newsfeed.example/img/user" + id + "/48x48.png");
		// The user object carries only ids, names, profile image links and created_at, a small
		// part of the fields the Twitter API returns for a user.
		return "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"name\":" + json("مشجع " + id) + ",\"screen_name\":\"fan" + id
				+ "\",\"profile_image_url\":" + icon + ",\"profile_image_url_https\":" + icon + ",\"created_at\":\"" + users.get(id) + "\"}";
	}

	private static String json(String text) {
		StringBuilder s = new StringBuilder("\"");
		for (char c : text.toCharArray())
			s.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return s.append('"').toString();
	}
}
