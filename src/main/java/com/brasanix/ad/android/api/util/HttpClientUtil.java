/*
 * Small HTTP helpers over HttpURLConnection: a UTF-8 form POST that returns the response body or
 * null, and a GET that downloads to a file through a .part temporary file. Both use a shared copy
 * loop that closes both streams. The Context arguments are passed through to
 * getNewHttpURLConnection, which opens a plain connection from the URL.
 */
package com.brasanix.ad.android.api.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 联网请求: 表单POST, 打开连接, 下载文件
 */
public class HttpClientUtil {

	/**
	 * 以表单方式(UTF-8)POST参数, 返回响应内容; 出错返回null
	 */
	public static String doPostRequest(String url, HashMap params, Context context) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			// Builds key=value pairs joined by &, each part URL-encoded, and a null value becomes
			// empty; for example, {a="x y", b=null} gives a=x+y&b=. Pair order follows the
			// HashMap's iteration order.
			for (Iterator it = params.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				String value = (String) params.get(key);
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
						.append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
			}
			connection = getNewHttpURLConnection(new URL(url), context);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(connection.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			// disconnect runs on every path once a connection was opened.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static HttpURLConnection getNewHttpURLConnection(URL url, Context context) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	/**
	 * GET到文件; 先写临时文件, 完整后才改名, 失败时不留下文件
	 */
	public static void downloadFile(String url, File file, Context context) {
		File part = new File(file.getPath() + ".part");
		try {
			// copy closes the response stream and the file stream when it ends.
			copy(getNewHttpURLConnection(new URL(url), context).getInputStream(), new FileOutputStream(part));
			// The target path is written only by the rename, after the full body has been copied.
			part.renameTo(file);
		} catch (IOException e) {
			// On failure the partial file is deleted, so no partial download is left at the .part
			// path.
			part.delete();
		}
	}

	/** 复制完后关闭两个流 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4096-byte chunks until read returns -1.
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
