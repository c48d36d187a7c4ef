/*
 * Stand-in for the apps' server and its old sign-in server, which can't be had here: a small
 * HTTP server on localhost, written from the app's own requests. It keeps the data it is given
 * (messages, dialog messages, app versions, users, dedications) and answers from it in the
 * envelopes the app reads: JSON under /apps ({"result":"ok",...} or
 * {"result":"error","errorMessage":{"message":...}}) and XML under /hebrew-apps/
 * (<hebrew-apps><result>...</result></hebrew-apps> or <hebrew-apps><error>...</error></hebrew-apps>).
 * Sign-in is not rebuilt: users are kept in memory and no e-mail is sent.
 */
package heb.apps.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	private static StubServer running;

	/** Per app package: each message as its keys and values, in the order they are listed. */
	public final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
	public final Map<String, List<Map<String, Object>>> dialogMessages = new HashMap<String, List<Map<String, Object>>>();
	/** Per app package, the newest version name. */
	public final Map<String, String> versions = new HashMap<String, String>();
	/** Per e-mail: password, name, security_question, security_answer. */
	public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	/** Sent dedication forms: their parameters. */
	public final List<Map<String, String>> hakdashot = new ArrayList<Map<String, String>>();
	/** While set, every /apps request is answered with this error. */
	public String maintenanceMessage = null;

	private final HttpServer http;

	private StubServer() throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			try {
				answer(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		http.start();
	}

	/**
	 * Starts the server once and points the app's server settings at it; later calls return the
	 * same server with its data cleared.
	 */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			running = new StubServer();
			String base = "http://127.0.0.1:" + running.http.getAddress().getPort();
			System.setProperty("heb.apps.server.url", base + "/apps");
			System.setProperty("heb.apps.oldserver.url", base + "/hebrew-apps/");
			// The app reads its server addresses once: read them now, while they point here.
			if (!heb.apps.server.util.HebAppsServerInfo.HEB_APPS_SERVER_URL.startsWith(base)
					|| !heb.apps.oldserver.connection.HebAppsServerInfo.SERVER_URL.startsWith(base))
				throw new IllegalStateException("the app's server addresses were read before the stub started");
		}
		running.messages.clear();
		running.dialogMessages.clear();
		running.versions.clear();
		running.users.clear();
		running.hakdashot.clear();
		running.maintenanceMessage = null;
		return running;
	}

	private void answer(HttpExchange exchange) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), p);
		parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), p);
		String path = exchange.getRequestURI().getPath();
		String reply;
		if (path.startsWith("/hebrew-apps/"))
			reply = oldServer(path.substring("/hebrew-apps/".length()), p);
		else if (path.startsWith("/apps/"))
			reply = maintenanceMessage != null ? error(maintenanceMessage) : server(path.substring("/apps/".length()), p);
		else
			reply = null;
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private String server(String endpoint, Map<String, String> p) {
		String app = p.get("app_package");
		String email = p.get("email");
		Map<String, String> user = email == null ? null : users.get(email);
		switch (endpoint) {
		case "check_connection.php":
			return ok("");
		case "messages/get_messages.php":
			return ok(",\"messages\":" + list(messages.get(app)));
		case "dialog_messages/get_dialog_messages.php":
			return ok(",\"dialogMessages\":" + list(dialogMessages.get(app)));
		case "updates/check_update.php":
			String newest = versions.get(app);
			if (newest == null)
				return error("Unknown app: " + app);
			return ok(",\"needUpdate\":" + (compareVersions(p.get("app_version"), newest) < 0) + ",\"appVersion\":" + quote(newest));
		case "users/log_in.php":
			return ok(",\"containsPassword\":" + (user != null && user.get("password").equals(p.get("password"))));
		case "users/add_user.php":
			if (user != null)
				return error("The e-mail " + email + " is already signed up");
			user = new HashMap<String, String>();
			user.put("password", p.get("current_password"));
			user.put("name", p.get("name"));
			user.put("security_question", p.get("security_question"));
			user.put("security_answer", p.get("security_answer"));
			users.put(email, user);
			return ok("");
		case "users/request_security_question.php":
			if (user == null)
				return error("No user has the e-mail " + email);
			return ok(",\"securityQuestion\":" + quote(user.get("security_question")));
		case "users/restore_password.php":
			if (user == null || !user.get("security_answer").equals(p.get("security_answer")))
				return error("Wrong answer");
			return ok(",\"message\":" + quote("The password was sent to " + email));
		case "hakdashot/request_hakdasha.php":
			hakdashot.add(p);
			return ok("");
		case "hakdashot/get_hakdashot.php":
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < hakdashot.size(); i++) {
				if (!hakdashot.get(i).get("app_package").equals(app))
					continue;
				Map<String, Object> h = new LinkedHashMap<String, Object>();
				h.put("id", i + 1);
				h.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				h.put("app_package", app);
				h.put("hakdasha_text", hakdashot.get(i).get("hakdasha_text"));
				list.add(h);
			}
			return ok(",\"hakdashot\":" + list(list));
		default:
			return null;
		}
	}

	private String oldServer(String endpoint, Map<String, String> p) {
		String email = p.get("mail");
		switch (endpoint) {
		case "users/add_user.php":
			if (users.containsKey(email))
				return "<hebrew-apps><error>The e-mail " + email + " is already signed up</error></hebrew-apps>";
			Map<String, String> user = new HashMap<String, String>();
			user.put("password", p.get("password"));
			users.put(email, user);
			return "<hebrew-apps><result>ok</result></hebrew-apps>";
		case "users/send_email_password.php":
			if (!users.containsKey(email))
				return "<hebrew-apps><error>No user has the e-mail " + email + "</error></hebrew-apps>";
			return "<hebrew-apps><result>ok</result></hebrew-apps>";
		default:
			return null;
		}
	}

	/** Version names compared part by part as numbers: "1.0" is older than "1.2" and "1.10". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static String ok(String payload) {
		return "{\"result\":\"ok\"" + payload + "}";
	}

	private static String error(String message) {
		return "{\"result\":\"error\",\"errorMessage\":{\"message\":" + quote(message) + "}}";
	}

	private static String list(List<Map<String, Object>> items) {
		StringBuilder sb = new StringBuilder("[");
		if (items != null)
			for (Map<String, Object> item : items) {
				sb.append(sb.length() > 1 ? ",{" : "{");
				boolean first = true;
				for (Map.Entry<String, Object> e : item.entrySet()) {
					sb.append(first ? "" : ",").append(quote(e.getKey())).append(':');
					sb.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
					first = false;
				}
				sb.append('}');
			}
		return sb.append(']').toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < ' ')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream is) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
