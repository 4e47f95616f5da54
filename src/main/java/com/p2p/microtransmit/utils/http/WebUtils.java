/*
 * Sends a form POST and returns the reply body as text. doPost builds the URL-encoded query from
 * the map, writes it as the request body, checks the status, and then reads the whole response
 * into memory. The connection is released in finally on every path. The shared instance holds no
 * state.
 */
package com.p2p.microtransmit.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具: 以表单方式提交数据并返回服务端应答
 */
public class WebUtils {

	private static WebUtils instance = null;

	private WebUtils() {
	}

	public static synchronized WebUtils getInstance() {
		if (instance == null) {
			instance = new WebUtils();
		}
		return instance;
	}

	/**
	 * Posts params form-encoded (UTF-8) to url and returns the response body. A failed connection
	 * or a status outside 2xx throws IOException. The JVM's http.proxyHost / http.proxyPort apply.
	 */
	public String doPost(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		// Pairs are joined in the map's iteration order, so {a=1, b=x y} gives "a=1&b=x+y" because
		// URLEncoder turns a space into '+'. A null key or value makes URLEncoder.encode throw
		// NullPointerException.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			// Must be set before getOutputStream; otherwise HttpURLConnection refuses to give an
			// output stream.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode completes the request. For codes 400 and above getInputStream would
			// throw, so the status is checked first.
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The whole body is buffered and decoded as UTF-8, whatever charset the server
			// declares.
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
