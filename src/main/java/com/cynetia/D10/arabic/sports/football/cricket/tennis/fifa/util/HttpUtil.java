/*
 * Sends a URL-encoded form by POST and reads the whole answer as UTF-8 text. Any failure becomes
 * the one sentinel string, so callers such as PushRegistrar compare the result against it instead
 * of catching.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpUtil {

	/**
	 * Posts the pairs as a form and returns the answer, or "NETWORKEXCEPTION" when the request
	 * fails or the status is not 200.
	 */
	public static String post(String url, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				// An ampersand goes before every pair but the first, giving a=1&b=2.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 status, even another 2xx, returns the sentinel before the body is read.
			if (conn.getResponseCode() != 200)
				return "NETWORKEXCEPTION";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads in 4 KB chunks until end of stream, then decodes once, so multi-byte
			// characters split across chunks stay whole.
			while ((n = in.read(buffer)) != -1) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "NETWORKEXCEPTION";
		}
	}
}
