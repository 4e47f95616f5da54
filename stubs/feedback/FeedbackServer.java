/*
 * Stand-in for the feedback server (feedback.example), which can't be had. It takes the form
 * POST that FeedBackActivity sends (r=comment, Base64 userid and comment, timestamp, plat_type,
 * optional Base64 extra), appends one line per comment to FILE (timestamp, userid, comment, extra,
 * tab-separated and decoded) and answers {"ret":"1","userid":"<userid as received>"}, or
 * {"ret":"0"} when a required field is missing or not Base64.
 *
 * Run: java stubs/feedback/FeedbackServer.java PORT FILE
 * The app reaches it unchanged as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT): the request line then holds the absolute URL, whose path is matched.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class FeedbackServer {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		Path file = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weichuan/index.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = "{\"ret\":\"0\"}";
			try {
				Map<String, String> form = new HashMap<>();
				for (String pair : body.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
				if ("comment".equals(form.get("r")) && form.containsKey("timestamp") && form.containsKey("plat_type")) {
					String line = form.get("timestamp") + "\t" + escape(decode(form.get("userid"))) + "\t"
							+ escape(decode(form.get("comment"))) + "\t"
							+ (form.containsKey("extra") ? escape(decode(form.get("extra"))) : "") + "\n";
					Files.writeString(file, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
					reply = "{\"ret\":\"1\",\"userid\":\"" + escape(form.get("userid")) + "\"}";
				}
			} catch (IllegalArgumentException | NullPointerException e) {
				// a bad form, a missing or non-Base64 field: ret 0
			}
			byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("FeedbackServer listening on " + port);
	}

	/** Base64 as the app sends it (Base64.DEFAULT breaks lines): line breaks dropped, anything else strict. */
	private static String decode(String value) {
		return new String(Base64.getDecoder().decode(value.replaceAll("\\s", "")), StandardCharsets.UTF_8);
	}

	/** Escapes for a JSON string and for one tab-separated line. */
	private static String escape(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\t", "\\t");
	}
}
