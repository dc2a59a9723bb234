/*
 * Builds a UTF-8 form body from a parameter map, POSTs it to the given URL, reads the whole answer
 * and parses its "code" and "msg". Post runs the request on its own thread and hands the result to
 * the listener. Each request ends in exactly one of getError, getNull, parseError or a
 * code-specific callback. Any answer that parsed first gets afterParse, then exactly one callback
 * chosen by its code.
 */
package com.sdk.tysdk.net;

import android.text.TextUtils;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs to the channel's API server on a background thread. An answer is JSON with "code"
 * and "msg": 200 is success, 1001 an ended login, 1002 an API no longer served, 1003 a phone to
 * bind first, any other an error. The listener is called on the background thread.
 */
public class TYHttp {
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_LOGIN_OVERDUE = 1001;
    private static final int CODE_INTERFACE_OVERDUE = 1002;
    private static final int CODE_BIND_PHONE = 1003;
    /** The request did not get an answer. */
    private static final int CODE_NO_ANSWER = -1;

    /**
     * Returns at once; a new thread is started for every call, and nothing is cached or retried.
     */
    public static void Post(final String url, final Map<String, String> params, final onNetListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = post(url, params);
                } catch (IOException e) {
                    // Every I/O failure, including a timeout or a non-200 HTTP status thrown by
                    // post, is reported as code -1 with a fixed message rather than the server's.
                    listener.getError(new OnetError(CODE_NO_ANSWER, "网络错误,请稍后再试"));
                    return;
                }
                if (TextUtils.isEmpty(body)) {
                    listener.getNull();
                    return;
                }
                OnetBean bean;
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt throws when "code" is missing or not an int, so such an answer counts
                    // as a parse error. A missing "msg" becomes an empty string through optString.
                    bean = new OnetBean(json.getInt("code"), json.optString("msg"));
                } catch (JSONException e) {
                    listener.parseError();
                    return;
                }
                // This runs before the code-specific callback, for error codes as well as 200, so
                // a listener can inspect every parsed answer first.
                listener.afterParse(bean);
                // Built for every code, but only passed on in the branches other than success.
                OnetError error = new OnetError(bean.code, bean.msg);
                switch (bean.code) {
                    case CODE_SUCCESS:
                        listener.getSuccess(body);
                        break;
                    case CODE_LOGIN_OVERDUE:
                        listener.needLoginOverdue(error);
                        break;
                    case CODE_INTERFACE_OVERDUE:
                        listener.interfaceOverdue(error);
                        break;
                    case CODE_BIND_PHONE:
                        listener.needBindPhone(error);
                        break;
                    default:
                        listener.getError(error);
                        break;
                }
            }
        }, "TYHttp");
        // A daemon thread, so a request still in flight does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Pairs are joined with '&' in the map's iteration order, and both key and value are
     * URL-encoded as UTF-8. A null value is sent as empty, so {a:"x y", b:null} becomes
     * "a=x+y&b=".
     */
    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect limit is 10 s and the read limit 15 s; exceeding either throws an
            // IOException, which Post reports as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // The body of a non-200 status is never read; the status alone becomes the exception's
            // message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // All bytes are collected in 4 KB chunks and decoded as UTF-8 only once complete, so a
            // multibyte character split across two reads still decodes correctly.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after a successful read and after every exception thrown above.
            connection.disconnect();
        }
    }
}
