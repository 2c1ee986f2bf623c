/*
 * Performs a GET to the given URL and parses the body as a JSON object, adding any Set-Cookie
 * header under the key cookie. For https URLs it installs a fresh TLS socket factory as the
 * process-wide default and applies the platform default hostname verifier captured at class load.
 * It returns null when the status is not 200.
 */
package com.valravo.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import com.valravo.util.SecurityFlags;

public final class JsonHttpClient {

	static HostnameVerifier hostnameVerifier = null;

	static {
		hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	}

	private static synchronized String readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		while (true) {
			int count = inputStream.read(data);
			if (count == -1) {
				break;
			}
			bos.write(data, 0, count);
		}
		bos.flush();
		bos.close();
		inputStream.close();
		return bos.toString();
	}

	public static JSONObject fetchJson(StringBuffer dataUrl) throws IOException, JSONException {
		String input = null;
		String cookieStr = "";
		InputStream responseStream = null;
		String destUrl = dataUrl.toString();
		URL postUrl = new URL(destUrl);
		HttpURLConnection conn;
		if (postUrl.getProtocol().toLowerCase().equals("https")) {
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				// default trust managers validate the server certificate chain
				sc.init(null, null, new SecureRandom());
				// setDefaultSSLSocketFactory changes the default for every HttpsURLConnection
				// opened later in the process, not only this one; if init throws, the error is
				// printed and the existing default stays.
				HttpsURLConnection.setDefaultSSLSocketFactory(sc .getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
			conn = (HttpsURLConnection) postUrl.openConnection();
			((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
		} else {
			conn = (HttpURLConnection) postUrl.openConnection();
		}
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setRequestProperty("Accept-Charset", "utf-8");
		conn.setRequestProperty("Connection", "close");

		// Every request carries a SecurityFlag header whose value comes from SecurityFlags at call
		// time.
		conn.setRequestProperty("SecurityFlag", SecurityFlags.getSecurityFlag());
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			cookieStr = conn.getHeaderField("set-cookie");
			responseStream = conn.getInputStream();
			input = readStream(responseStream);
		}
		if (responseStream != null) {
			responseStream.close();
		}
		if (conn != null) {
			conn.disconnect();
		}

		JSONObject json = null;
		if (input != null) {
			json = new JSONObject(input);
			if (cookieStr != null && cookieStr.length() > 0) {
				// A cookie is only added when the header is present and non-empty, and it
				// overwrites any cookie key already in the body.
				json.put("cookie", cookieStr);
			}
		}
		return json;
	}
}
