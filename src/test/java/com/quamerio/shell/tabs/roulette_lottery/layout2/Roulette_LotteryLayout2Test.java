/*
 * Tests for the scratch-card lottery on tab 1030, driven by the second entry of drawActivities,
 * whose draw count is stored under the id 7002 in the "Scratch" config file. The card is drawn as
 * soon as the tab opens. A scratch is a down, move and up sequence sent to eraseView. Only a wide
 * enough scratch counts the draw and shows the result dialog; a miss dialog's submit button lays
 * the next card.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The scratch-card lottery (tab 1030) on EraseView. */
@RunWith(RobolectricTestRunner.class)
public class Roulette_LotteryLayout2Test {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Picks the activity by its position (index 1) in drawActivities, not by id.
     */
    private JSONObject card() {
        return server.data().getJSONArray("drawActivities").getJSONObject(1);
    }

    private int used() {
        // Reads the stored draw count under the activationTime, an underscore and 7002, and
        // returns -1 while nothing has been stored.
        return (Integer) ConfigUtils.readConfig(app, "Scratch", card().getString("activationTime") + "_7002", -1, 1);
    }

    private Roulette_LotteryLayout2Fragment open() throws Exception {
        AppsFragmentContainerActivity a = StubBackend.openTab(Roulette_LotteryLayout2Fragment.class.getName(),
                "1030", "Roulette-Lottery", "转盘");
        final Roulette_LotteryLayout2Fragment f = (Roulette_LotteryLayout2Fragment) a.rootFragment;
        // canErase turning true marks the card as drawn and ready; scratching before that would
        // not be counted.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return f.eraseView.canErase;
            }
        }));
        return f;
    }

    /**
     * Sends a down at x 0, a move to x width and an up at width, all at y 10 with a single
     * timestamp. Width 1 moves one pixel, while the view's full width sweeps across the whole
     * card.
     */
    private static void scratch(Roulette_LotteryLayout2Fragment f, int width) {
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        float[] xs = { 0, width, width };
        for (int i = 0; i < 3; i++) {
            f.eraseView.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 10, 0));
        }
    }

    /**
     * No null check: a dialog must already have been shown.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = (TextView) d.findViewById(R.id.apps_message_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aCardIsDrawnOnOpenAndScratchingItRevealsTheWin() throws Exception {
        // A rate of 100 on the first prize makes the draw win 泰山明信片.
        card().getJSONArray("drawPrizes").getJSONObject(0).put("rate", 100);
        Roulette_LotteryLayout2Fragment f = open();
        // the activity has no picture of its own: the card's top shows the shipped one
        assertTrue(((BitmapDrawable) f.getView().findViewById(R.id.bg_image).getBackground()).getBitmap() != null);
        assertTrue(((TextView) f.getView().findViewById(R.id.textView1)).getText().toString().contains("泰山明信片"));
        // The stock is already reduced to 4 before any scratching, because the draw happens when
        // the tab opens.
        assertEquals(4, card().getJSONArray("drawPrizes").getJSONObject(0).getIntValue("stock"));
        scratch(f, f.eraseView.getWidth());
        // The local counter only becomes 1 after the full-width scratch, which also reveals the
        // win dialog.
        assertEquals(1, used());
        assertTrue(dialogText().contains("泰山明信片"));
    }

    @Test
    public void aShortScratchRevealsNothingAndAMissLaysTheNextCard() throws Exception {
        card().getJSONArray("drawPrizes").getJSONObject(0).put("rate", 0);
        final Roulette_LotteryLayout2Fragment f = open();
        scratch(f, 1);
        // A one-pixel scratch reveals nothing, and the counter stays at its default of -1.
        assertEquals(-1, used());
        scratch(f, f.eraseView.getWidth());
        assertEquals(1, used());
        // After the first miss the message reports one draw left.
        assertTrue(dialogText(), dialogText().contains("1"));
        // Submitting the miss dialog lays the next card; the test waits for canErase again before
        // scratching.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_submit).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return f.eraseView.canErase;
            }
        }));
        scratch(f, f.eraseView.getWidth());
        assertEquals(2, used());
        // After the second counted draw the dialog shows lottery_finish instead of another card.
        assertEquals(app.getString(R.string.lottery_finish), dialogText());
    }
}
