/*
 * Each post() records the current generation, runs postForm on a new thread against the host that
 * AppsDataInfo resolves, then posts the result to a main-looper Handler. The callback runs only if
 * the generation is unchanged, so cancelRequest() does not stop threads or connections; it only
 * silences their answers. postForm returns the body for a 2xx reply and null for anything else,
 * and null becomes httpRequestDidFail.
 */
package com.quamerio.base.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quamerio.base.vo.AppsDataInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a UTF-8 form on a background thread and answers its listener on the UI thread.
 * After cancelRequest() the requests started before it give no callback.
 */
public class HttpRequest {

    /**
     * Applied separately to connecting and to each read, so a slow reply can take longer than 30
     * seconds in total.
     */
    private static final int TIMEOUT = 30000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so that an increment made by cancelRequest is seen by the checks that run on the
     * main thread.
     */
    private volatile int generation;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void post(final HttpRequestListener listener, final String url,
            final Map<String, String> params) {
        // Read before the thread starts, so a cancel that comes before the worker runs still
        // silences this request.
        final int current = generation;
        new Thread() {
            @Override
            public void run() {
                // The listener is given the original url, not the resolved host.
                final String body = postForm(AppsDataInfo.getInstance(context).resolveHost(url), params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener makes the request fire-and-forget; the network call
                        // still happens.
                        if (current != generation || listener == null) {
                            return;
                        }
                        if (body == null) {
                            listener.httpRequestDidFail(HttpRequest.this, url);
                        } else {
                            listener.httpRequestDidFinish(HttpRequest.this, url, body);
                        }
                    }
                });
            }
        }.start();
    }

    public void postLayout16(HttpRequestListener listener, String url,
            Map<String, String> params) {
        post(listener, url, params);
    }

    public void cancelRequest() {
        // Example: a post made at generation 0 keeps 0; this makes the generation 1, so its
        // callback sees 0 != 1 and returns. Posts made after this keep 1 and still report.
        generation++;
    }

    /** Returns the reply body, or null when the request failed. */
    private static String postForm(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    // A null value is sent as an empty field, e.g. "key=".
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            LogUtils.i("HttpRequest", url);
            byte[] data = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is the count of encoded bytes, not characters, and exactly that many
            // bytes must be written.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            // For a non-2xx reply the body is not read and the caller sees a failure.
            if (code < 200 || code >= 300) {
                LogUtils.e("HttpRequest", url + " answered " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogUtils.e("HttpRequest", url + " failed: " + e);
            return null;
        } finally {
            // This runs on every path, including the early null return and any exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
