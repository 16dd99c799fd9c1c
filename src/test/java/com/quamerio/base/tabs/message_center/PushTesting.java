/*
 * Two helpers act on a given StubServer in different ways. registerDevice writes straight into the
 * server's data map, replacing its devices list, while send makes a real HTTP POST. In the
 * message-center test, registration comes first, then send, and then the app's notification
 * service is kick-started to collect the message.
 */
package com.quamerio.base.tabs.message_center;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.apn.client.TokenManager;
import com.quamerio.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The push server's side of the push tests: this device registered, a message sent through push_sendMessage. */
public final class PushTesting {

    public static void registerDevice(StubServer server) {
        // Replaces the whole devices list with a single entry holding appId 1218 and this device's
        // current token, so any earlier registration is dropped.
        JSONArray devices = new JSONArray();
        JSONObject device = new JSONObject();
        device.put("appId", "1218");
        device.put("token", TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
        devices.add(device);
        server.data().put("devices", devices);
    }

    /** Sends "k1=v1&k2=v2..." (values encoded here) to push_sendMessage. */
    public static void send(StubServer server, String... keysAndValues) throws Exception {
        // appId and jsoncallback are always sent first. The arguments are read two at a time, so
        // an odd count throws ArrayIndexOutOfBoundsException at the last key. Keys are appended
        // unencoded.
        StringBuilder body = new StringBuilder("appId=1218&jsoncallback=cb");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/wc_mg/push_sendMessage.action").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Opening the input stream sends the request and waits for the reply. An error status
        // makes getInputStream throw IOException. The body is read to its end and then discarded.
        InputStream in = c.getInputStream();
        while (in.read() >= 0) {
        }
        in.close();
    }
}
