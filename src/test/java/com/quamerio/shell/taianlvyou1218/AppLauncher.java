/*
 * Runs the app from the splash to a drawn screen on a stub backend. start reads the server address
 * from AppsDataInfo and starts the stub server on its port. It builds the splash, waits for it to
 * finish, then builds the activity the splash started using the same intent. The tab bar, shadowed
 * by DeviceTabHost through @Config, yields the intent of its current tab, from which an
 * AppsFragmentContainerActivity is built on its own. Texts of both screens are printed, and the
 * tab screen is drawn into the home's tab content area before the PNG is written; finally stops
 * the server whatever fails.
 */
package com.quamerio.shell.taianlvyou1218;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.layout17.DeviceTabHost;
import com.quamerio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part of the start, not a test: starts the backend stand-in on the port the settings name,
 * launches AppsSplashActivity, follows it to the home activity and its current tab, prints the texts the
 * screen shows and draws the screen into target/screen.png. Run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String address = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).getServer();
        // Only the port of the configured address is used; URI.getPort gives -1 when the address
        // names none.
        StubServer server = StubServer.start(URI.create(address).getPort());
        try {
            final AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
            // The wait's result isn't asserted; the intent read below is whatever the splash had
            // started when the wait ended.
            StubBackend.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return splash.isFinishing();
                }
            });
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // The home class is loaded by name from the intent's component; asSubclass throws
            // ClassCastException if it isn't an Activity.
            Class<? extends Activity> home = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // Passing the splash's intent hands its extras to the home activity.
            Activity activity = Robolectric.buildActivity(home, intent).setup().get();
            // A fixed idle period lets the home's loading run before its views are read.
            StubBackend.idleFor(3000);
            View screen = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<String>();
            collectTexts(screen, texts);
            // The current tab's activity, started as the bar's LocalActivityManager does on a device.
            TabHost bar = (TabHost) activity.findViewById(android.R.id.tabhost);
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.tabcontent);
            // Shadow.extract returns the DeviceTabHost shadow registered in @Config, which
            // supplies the tab intents.
            DeviceTabHost host = (DeviceTabHost) Shadow.extract(bar);
            Activity tab = Robolectric.buildActivity(AppsFragmentContainerActivity.class,
                    host.tabIntent(bar.getCurrentTab())).setup().get();
            StubBackend.idleFor(3000);
            View tabScreen = tab.getWindow().getDecorView();
            collectTexts(tabScreen, texts);
            System.out.println("Screen of " + home.getName() + ":");
            for (String text : texts) {
                System.out.println("  " + text);
            }
            // The bitmap takes the size of the home's decor view, so the whole window is drawn.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            int[] at = new int[2];
            // at receives the tab content frame's position in the window, x then y.
            content.getLocationInWindow(at);
            // The tab's decor view belongs to no window here, so it is measured and laid out to
            // exactly the frame's size before drawing.
            tabScreen.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
            tabScreen.layout(0, 0, content.getWidth(), content.getHeight());
            // Moving the canvas origin to the frame's corner puts the tab's drawing over that
            // area; with at = {0, 150}, the tab's top left lands 150 pixels down.
            canvas.translate(at[0], at[1]);
            tabScreen.draw(canvas);
            // The path is relative and resolves against the working directory; FileOutputStream
            // throws if no target folder exists there.
            FileOutputStream out = new FileOutputStream("target/screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screen drawn into target/screen.png");
        } finally {
            server.stop();
        }
    }

    // Walks the tree depth first, each parent before its children, adding the text of each shown,
    // non-empty TextView; Button and EditText count, since they extend TextView. A view that isn't
    // shown is skipped along with all its children, because isShown is false when the view or any
    // ancestor isn't visible.
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
