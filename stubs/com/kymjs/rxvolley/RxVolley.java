package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// Stand-in for the HTTP client library: a real JSON POST on a background thread, answered on the main thread.
public class RxVolley {
    private static final int TIMEOUT_MS = 10000;

    public static void post(final String url, final HttpParams params, final HttpCallback callback) {
        // Each call starts its own thread and opens a new connection in this stub, unlike
        // RxVolley, which adds the request to its shared request queue and serves it from that
        // queue's dispatcher threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                String error;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    String json = params.getJsonParams() == null ? "" : params.getJsonParams();
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    code = conn.getResponseCode();
                    error = code >= 200 && code < 300 ? null : "HTTP " + code;
                    if (error == null) {
                        try (InputStream in = conn.getInputStream()) {
                            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                } catch (IOException e) {
                    code = -1;
                    error = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int errorNo = code;
                final String result = body;
                final String msg = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(errorNo, msg);
                        }
                    }
                });
            }
        }).start();
    }
}
