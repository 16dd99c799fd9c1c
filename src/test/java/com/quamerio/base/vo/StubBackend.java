package com.quamerio.base.vo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test harness: the backend stand-in on a free loopback port with the settings pointed at it, the main
 * looper run until a reply has landed, and a tab opened the way the home's tab bar opens it.
 */
public final class StubBackend {

    /** Starts the stand-in, with the settings as the app ships them (a test before may have changed them). */
    public static StubServer start() throws IOException {
        AppsDataInfo info = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication());
        info.settings = AppsDataInfo.readSettings(RuntimeEnvironment.getApplication());
        AppsDataInfo.homePageLayout = info.settings.getString("homePageLayout");
        StubServer server = StubServer.start(0);
        setSetting("server", server.address());
        return server;
    }

    public static void setSetting(String key, Object value) {
        AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.put(key, value);
    }

    /**
     * Runs the main looper (10 ms of its clock a step) until done answers true while no other thread is
     * running the app's or the stand-in's code (a request in flight), for 10 s at most.
     */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (!busy() && done.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return done.call();
    }

    /** Runs the main looper (its clock and the real one) for the given time and until no request is in flight. */
    public static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis || (busy() && t < 10000); t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a thread other than this one is running (not waiting) in the app's or the stand-in's code. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == Thread.currentThread() || entry.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().startsWith("com.quamerio.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static AppsFragmentContainerActivity openTab(String fragment, String tabId, String sysTabName,
            String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsFragmentContainerActivity.class);
        intent.putExtra("fragment", fragment);
        intent.putExtra("customizedTabId", tabId);
        intent.putExtra("sysTabName", sysTabName);
        intent.putExtra("homePage", AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).getHomePageLayout());
        intent.putExtra("title", title);
        intent.putExtra("index", 0);
        return Robolectric.buildActivity(AppsFragmentContainerActivity.class, intent).setup().get();
    }
}
