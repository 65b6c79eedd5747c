/*
 * Stand-in for the Taobao TOP Android SDK's client (not served): it POSTs a call to the TOP router
 * (gw.api.taobao.com/router/rest) the way the TOP SDKs do, the system parameters (method, app_key,
 * format, v) in the address and the application parameters as the form body, and hands the JSON reply
 * to the listener: onComplete with the reply, onError for an "error_response", onException when the
 * call fails. No signing: there is no app secret.
 */
package com.taobao.top.android;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class TopAndroidClient {
    private static final String ROUTER = "http://gw.api.taobao.com/router/rest";
    private final String appKey;

    private TopAndroidClient(String appKey) {
        this.appKey = appKey;
    }

    public static TopAndroidClient getAndroidClientByAppKey(String appKey) {
        return new TopAndroidClient(appKey);
    }

    /** Calls the API, on a new thread when async (the listener then hears on that thread). */
    public void api(final TopParameters parameters, Long userId, final TopApiListener listener, boolean async) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    reply = new JSONObject(post(parameters));
                } catch (Exception e) {
                    listener.onException(e);
                    return;
                }
                JSONObject error = reply.optJSONObject("error_response");
                if (error != null) {
                    listener.onError(new ApiError(error.optString("code"), error.optString("msg")));
                } else {
                    listener.onComplete(reply);
                }
            }
        };
        if (async) {
            new Thread(call).start();
        } else {
            call.run();
        }
    }

    private String post(TopParameters parameters) throws Exception {
        String address = ROUTER + "?method=" + encode(parameters.getMethod()) + "&app_key=" + encode(appKey)
                + "&format=json&v=2.0";
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : parameters.getParams().entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=')
                    .append(encode(param.getValue()));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return new String(reply.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
