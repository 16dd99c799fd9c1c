/*
 * Tests for the wheel lottery on tab 1029, driven by activity 7001 in the server's drawActivities.
 * Before opening the wheel, tests adjust that activity's prize rates, stock, attendance limit, tab
 * id or end time in server.data(). A draw starts with start_bt; tests wait until the local draw
 * counter, read back through ConfigUtils from the "Turntable" file, changes. They then call
 * onAnimationEnd directly to get the result dialog without running the spin animation, and read
 * the dialog's message.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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

/** The wheel lottery (tab 1029): activity, draws, the winner's record. */
@RunWith(RobolectricTestRunner.class)
public class Roulette_LotteryLayout1Test {

    private StubServer server;
    /**
     * The application context, needed to read the stored draw counts and the expected string
     * resources.
     */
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
     * Linear search of drawActivities by string id. It returns null when no activity matches, so a
     * chained call on the result throws.
     */
    private JSONObject activity(String id) {
        for (Object o : server.data().getJSONArray("drawActivities")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Makes the activity's prize idx the only one that can be drawn (or none, with -1). */
    private void onlyPrize(String activityId, int idx) {
        JSONArray prizes = activity(activityId).getJSONArray("drawPrizes");
        for (int i = 0; i < prizes.size(); i++) {
            prizes.getJSONObject(i).put("rate", i == idx ? 100 : 0);
        }
    }

    /**
     * Fails when no dialog has been shown yet. It returns an empty string when the latest dialog
     * has no message view, as is the case for the winner form.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        TextView message = (TextView) d.findViewById(R.id.apps_message_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(StubBackend.idleUntil(done));
    }

    /**
     * Opens tab 1029 and waits until lottery_content is visible; the tests that expect an error
     * dialog instead do not use this helper.
     */
    private Roulette_LotteryLayout1Fragment openWheel() throws Exception {
        AppsFragmentContainerActivity a = StubBackend.openTab(Roulette_LotteryLayout1Fragment.class.getName(),
                "1029", "Roulette-Lottery", "抽奖");
        final Roulette_LotteryLayout1Fragment f = (Roulette_LotteryLayout1Fragment) a.rootFragment;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.getView().findViewById(R.id.lottery_content).getVisibility() == View.VISIBLE;
            }
        });
        return f;
    }

    private int used(String file, String activityId) {
        JSONObject act = activity(activityId);
        // The stored key is the activity's activationTime, an underscore and the activity id, and
        // -1 comes back when nothing has been stored, so an activity that has not been drawn reads
        // -1.
        return (Integer) ConfigUtils.readConfig(app, file, act.getString("activationTime") + "_" + activityId, -1, 1);
    }

    @Test
    public void wheelShowsPrizesAndItsInstructionsPageComesFromTheStandIn() throws Exception {
        Roulette_LotteryLayout1Fragment f = openWheel();
        assertEquals("门票两张", ((TextView) f.getView().findViewById(R.id.text1)).getText().toString());
        assertEquals("再接再厉", ((TextView) f.getView().findViewById(R.id.text4)).getText().toString());
        // the start button's word, over it
        android.view.ViewGroup wheel = (android.view.ViewGroup) f.getView().findViewById(R.id.start_bt).getParent();
        // The start label is the view placed right after start_bt in the same parent.
        TextView word = (TextView) wheel.getChildAt(wheel.indexOfChild(f.getView().findViewById(R.id.start_bt)) + 1);
        assertEquals(app.getString(R.string.lottery_start), word.getText().toString());
        // The instructions WebView must load the lottery page from this server, with the query
        // ending in this tab's id.
        String url = shadowOf((WebView) f.getView().findViewById(R.id.lottery_setting)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.address() + "/files/lottery/choujianghuodong.html?appId="));
        assertTrue(url.endsWith("customizetabId=1029"));
    }

    @Test
    public void aWinningDrawSpinsCountsTakesStockAndKeepsTheWinnersRecord() throws Exception {
        // Only prize 2 (纪念徽章) can be won, so the single draw must hit it.
        onlyPrize("7001", 2);
        final Roulette_LotteryLayout1Fragment f = openWheel();
        f.getView().findViewById(R.id.start_bt).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return used("Turntable", "7001") == 1;
            }
        });
        // The server takes one unit of the won prize's stock, and it must read 19 after the draw.
        assertEquals(19, activity("7001").getJSONArray("drawPrizes").getJSONObject(2).getIntValue("stock"));
        // Called directly with null instead of waiting for the wheel animation; this shows the
        // result dialog at once.
        f.onAnimationEnd(null);
        assertTrue(dialogText().contains("纪念徽章"));
        assertTrue(dialogText().contains("请到游客中心凭手机号领奖"));

        // Sure asks for the winner's name and phone; with the phone missing the form stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        // The winner form is now the latest dialog; its custom view's first child holds the name
        // field at 0 and the phone field at 1.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("李雷");
        // With only the name filled in, the positive button must leave the form open; the form
        // closes only once the phone is also set.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(form.isShowing());
        ((EditText) fields.getChildAt(1)).setText("13900001111");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(form.isShowing());
        // drawRecords only appears in the server data once a record is submitted, so the test
        // waits for the key instead of reading it at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.data().getJSONArray("drawRecords") != null;
            }
        });
        JSONObject record = server.data().getJSONArray("drawRecords").getJSONObject(0);
        assertEquals("纪念徽章", record.getString("prize"));
        assertEquals("13900001111", record.getString("phone"));
    }

    @Test
    public void aMissTellsTheDrawsLeftAndTheLastDrawEndsTheGame() throws Exception {
        // No prize can be won and two draws are allowed, so the first miss reports one draw left
        // and the second ends the game with lottery_finish.
        onlyPrize("7001", -1);
        activity("7001").put("attendTimes", 2);
        final Roulette_LotteryLayout1Fragment f = openWheel();
        f.getView().findViewById(R.id.start_bt).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return used("Turntable", "7001") == 1;
            }
        });
        f.onAnimationEnd(null);
        assertTrue(dialogText(), dialogText().contains("1"));
        f.getView().findViewById(R.id.start_bt).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return used("Turntable", "7001") == 2;
            }
        });
        f.onAnimationEnd(null);
        assertEquals(app.getString(R.string.lottery_finish), dialogText());
    }

    @Test
    public void noActivityEndedActivityAndPrizesGone() throws Exception {
        // With customizetabId set to "none", no activity belongs to tab 1029. The fragment must
        // show No_activity and keep the content GONE, so openWheel, which waits for VISIBLE,
        // cannot be used for this step.
        activity("7001").put("customizetabId", "none");
        AppsFragmentContainerActivity a = StubBackend.openTab(Roulette_LotteryLayout1Fragment.class.getName(),
                "1029", "Roulette-Lottery", "抽奖");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && dialogText().equals(app.getString(R.string.No_activity));
            }
        });
        assertEquals(View.GONE, a.rootFragment.getView().findViewById(R.id.lottery_content).getVisibility());

        // The activity is tied to the tab again, but every prize has stock 0; a draw must then
        // report PrizeSmoked_turntable.
        activity("7001").put("customizetabId", "1029");
        for (Object o : activity("7001").getJSONArray("drawPrizes")) {
            ((JSONObject) o).put("stock", 0);
        }
        final Roulette_LotteryLayout1Fragment f = openWheel();
        f.getView().findViewById(R.id.start_bt).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText().equals(app.getString(R.string.PrizeSmoked_turntable));
            }
        });

        // An end time in the past must make the reopened wheel show the expired message.
        activity("7001").put("endTime", "2020-01-01 00:00");
        openWheel();
        assertEquals(app.getString(R.string.expired), dialogText());
    }

    @Test
    public void winnersRecordNeedsAWinningPrizeAndBothFields() throws Exception {
        onlyPrize("7001", -1);
        final Roulette_LotteryLayout1Fragment f = openWheel();
        f.getView().findViewById(R.id.start_bt).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return used("Turntable", "7001") == 1;
            }
        });
        // Submitting winner details after a miss must be refused by the server with 奖品不存在. The
        // check after it accepts either no drawRecords key or an empty array.
        f.submitWinnerInfo("李雷", "13900001111");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && dialogText().equals("奖品不存在");
            }
        });
        assertFalse(server.data().containsKey("drawRecords") && server.data().getJSONArray("drawRecords").size() > 0);
    }
}
