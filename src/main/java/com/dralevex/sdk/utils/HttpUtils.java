/*
 * Sends form-encoded POST requests on a new thread for each call and brings the answer back to the
 * main thread through one shared Handler. doPost builds the body with encode, reads the reply with
 * read, and turns the status code into a success or failure call.
 */
package com.dralevex.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/**
	 * The code that doFailure gets when no answer came at all.
	 */
	public static final int ERROR_CONNECTION = -1;

	/**
	 * Built when the class loads; posting to it is what moves each answer from the worker thread
	 * to the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Posts the form off the main thread; the answer of a 200 goes to doSucess, a failed
	 * connection or any other status to doFailure, both on the main thread.
	 */
	public static void doPost(final String url, final Map<String, String> params, final HttpCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays ERROR_CONNECTION when the request throws before a status arrives.
				int code = ERROR_CONNECTION;
				String result;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Ten seconds each to connect and to read.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(encode(params).getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					// Non-200 replies come from the error stream, which may be null; read then
					// gives the empty string.
					result = read(code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
				} catch (IOException e) {
					Log.e("MultiSDK", "doPost " + url + " failed: " + e);
					// String.valueOf turns a null message into the text null, so the answer is
					// never a null reference.
					result = String.valueOf(e.getMessage());
				}
				final int status = code;
				final String answer = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (status == HttpURLConnection.HTTP_OK) {
							callBack.doSucess(answer);
						} else {
							callBack.doFailure(answer, status);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Example: {a: "x y", b: null} gives a=x+y&b=, with pairs in the map's order and a null value
	 * leaving just the key and "=".
	 */
	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
			if (entry.getValue() != null) {
				form.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
