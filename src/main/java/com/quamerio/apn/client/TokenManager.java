/*
 * Gives the install a lasting random token and reports it to the push server. getToken reads the
 * token from the "apn_token" preferences and makes and saves one from a random UUID when none is
 * stored, so later calls and ApnServiceManager's fetches send the same value. submitDeviceInfo
 * builds a form-encoded body with the app id, the token, the fixed device name Android and the
 * model, and posts it on a new thread.
 */
package com.quamerio.apn.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.quamerio.base.vo.AppsDataInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * The push client's device token: made once, kept in the "apn_token" preferences, and handed with the
 * device's details to the push server.
 */
public class TokenManager {

    private static TokenManager instance;
    private final Context context;

    private TokenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TokenManager getInstance(Context context) {
        // One per application (a test run makes a new application per test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TokenManager(context);
        }
        return instance;
    }

    public static synchronized TokenManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different token.
     */
    public synchronized String getToken() {
        SharedPreferences sp = context.getSharedPreferences("apn_token", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            // A random UUID with its hyphens removed: 32 hex characters.
            token = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the token is saved before it is returned.
            sp.edit().putString("token", token).commit();
        }
        return token;
    }

    public void submitDeviceInfo(final String appId) {
        final String url = AppsDataInfo.getInstance(context).getServer() + "/wc_mg/push_submitDeviceInfo.action";
        // Built on the calling thread, so the token exists before the background thread starts.
        final String body = "appId=" + encode(appId) + "&token=" + encode(getToken()) + "&device=Android"
                + "&model=" + encode(android.os.Build.MODEL);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        try {
                            out.write(body.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                        // Asking for the response code sends the request and waits for the reply;
                        // the reply body is never read.
                        connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // A failure is only printed and not retried.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static String encode(String value) {
        try {
            // null becomes an empty value, and so does an encoding failure.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
