/*
 * Tests HttpRequest.post against a StubServer on a free port. post sends fixed jsoncallback and
 * projectId parameters. Through the listener, it records either which URL finished and with what
 * body, or which URL failed. Because the reply arrives asynchronously, post polls the main looper
 * until one callback has fired. A finished body is then parsed with
 * CommonUtils.subStringToJSONObject, which unwraps the JSONP reply.
 */
package com.quamerio.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamerio.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private StubServer server;
    /**
     * Set by the listener callbacks. JUnit creates a new instance for each test, so these start
     * null every time.
     */
    private String finishedUrl;
    private String body;
    private String failedUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and address() gives the base URL the tests
        // build on.
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void post(String url) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "vzmappcallback");
        params.put("projectId", "1218");
        new HttpRequest(RuntimeEnvironment.getApplication()).post(new HttpRequestListener() {
            @Override
            public void httpRequestDidFinish(HttpRequest request, String url, String result) {
                finishedUrl = url;
                body = result;
            }

            @Override
            public void httpRequestDidFail(HttpRequest request, String url) {
                failedUrl = url;
            }
        }, url, params);
        // Polls up to 500 times, 10 ms apart (about 5 s), and stops as soon as either callback has
        // set its URL. Idling the main looper on each round lets callbacks posted to it run. If
        // neither callback fires, post returns silently and the test's asserts fail.
        for (int i = 0; i < 500 && finishedUrl == null && failedUrl == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void jsonpReplyBecomesTheObjectCallersRead() throws Exception {
        String url = server.address() + "/wc_mg/tabs_getAppInfo.action";
        post(url);
        assertEquals(url, finishedUrl);
        JSONObject object = CommonUtils.subStringToJSONObject(body);
        assertFalse(object.getBoolean("moreButtonHidden"));
    }

    @Test
    public void unknownActionFailsWithItsUrl() throws Exception {
        String url = server.address() + "/wc_mg/tabs_noSuchAction.action";
        post(url);
        // An action the server does not know must end in the fail callback with the same URL, and
        // must not reach the finish callback.
        assertEquals(url, failedUrl);
        assertNull(finishedUrl);
    }

    @Test
    public void replyWithoutObjectGivesNull() {
        // An empty callback wrapper must give null, not an exception.
        assertNull(CommonUtils.subStringToJSONObject("vzmappcallback()"));
    }
}
