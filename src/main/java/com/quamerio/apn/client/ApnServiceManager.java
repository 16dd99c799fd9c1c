/*
 * Polls the push server for this device's waiting messages and hands each one to ApnClientManager.
 * start registers a receiver for the kick-start action and posts a Runnable on the main looper
 * that fetches and then reposts itself, so polling runs every INTERVAL from then on. fetchMessages
 * posts the token through one reused HttpRequest with this object as listener, and
 * httpRequestDidFinish parses the reply as a JSON array. The no-argument getInstance returns null
 * until getInstance(Context) has run.
 */
package com.quamerio.apn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.config.store.ConfigStore;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.AppsDataInfo;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The push client's connection: once started it asks the push server for the messages waiting
 * for this device's token (push_getMessages) every minute, and at once when the kick-start
 * broadcast (kickAction + "_" + appID) arrives; each message goes to ApnClientManager.
 */
public class ApnServiceManager implements HttpRequestListener {

    /**
     * Poll period in milliseconds: 60000 is one minute.
     */
    static final long INTERVAL = 60000;
    private static ApnServiceManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpRequest request;
    /**
     * Makes start run once, so a second call neither registers another receiver nor posts a second
     * polling chain.
     */
    private boolean started;

    /**
     * Fetches first and then schedules itself, so each request goes out one INTERVAL after the
     * previous one was sent, not after its reply arrived.
     */
    private final Runnable poll = new Runnable() {
        public void run() {
            fetchMessages();
            handler.postDelayed(this, INTERVAL);
        }
    };

    private ApnServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApnServiceManager getInstance(Context context) {
        // One per application (a test run makes a new application per test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApnServiceManager(context);
        }
        return instance;
    }

    public static synchronized ApnServiceManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // If either config value is missing, the text "null" takes its place in the action.
        String kick = ConfigStore.getInstance().getValue("kickAction", null) + "_"
                + ConfigStore.getInstance().getValue("appID", null);
        // Registered on the application context; a broadcast with this action fetches at once,
        // besides the timer.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                fetchMessages();
            }
        }, new IntentFilter(kick));
        handler.post(poll);
    }

    public void fetchMessages() {
        // Made on first use and then shared by the timer and broadcast fetches.
        if (request == null) {
            request = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        // TokenManager stores the token on first use, so every fetch sends the same value.
        params.put("token", TokenManager.getInstance(context).getToken());
        params.put("jsoncallback", "vzmappcallback");
        request.post(this, AppsDataInfo.getInstance(context).getServer() + "/wc_mg/push_getMessages.action", params);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        // A null or empty array stores nothing; otherwise each element becomes one stored,
        // notified message, in array order.
        JSONArray array = CommonUtils.subStringToJSONArray(response);
        for (int i = 0; array != null && i < array.length(); i++) {
            ApnClientManager.getInstance(context).receiveMessage(array.optJSONObject(i));
        }
    }

    /**
     * A failed fetch is dropped; the polling chain keeps running, so the next tick asks again.
     */
    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
    }
}
