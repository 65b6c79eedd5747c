/*
 * Fetches a URL and parses the whole body as a JSON object or array; get turns every failure into
 * null, while getJSONArray throws it to the caller.
 */
package cn.com.jalrenia.tuotuo.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a URL and reads the reply as JSON. Any failure gives null.
 */
public class FindYouHttpPost {

	public static JSONObject get(String url) {
		try {
			return new JSONObject(read(url, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray getJSONArray(String url, String charset) throws Exception {
		return new JSONArray(read(url, charset));
	}

	/**
	 * Buffers the body in memory in 4KB chunks and decodes it with the given charset; an error
	 * status makes getInputStream throw, and the connection is closed either way.
	 */
	private static String read(String url, String charset) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			return new String(out.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
