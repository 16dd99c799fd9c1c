/*
 * Robolectric tests for the layout1 about-team tab. openTeam starts the server and opens tab 1009,
 * then waits for the first page of three members. The list's count includes two rows besides the
 * members, so 3 members give 5 and 4 give 6. More members are loaded either by calling onLoadMore
 * on the root fragment or by tapping the list footer. Tapping the phone icon on a member row must
 * start an ACTION_CALL intent.
 */
package com.quamerio.shell.tabs.about_team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.about_team.layout1.About_TeamLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AboutTeamTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Pages of three members: loading more adds the fourth and ends the list; the phone icon calls. */
    @Test
    public void teamPagesAndCallsAMember() throws Exception {
        AppsFragmentContainerActivity activity = openTeam();
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // Row position 1 holds the first member, whose name, job and email are checked.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王建国", ((TextView) row.findViewById(R.id.textview_name)).getText().toString());
        assertEquals("总经理", ((TextView) row.findViewById(R.id.textview_job_tip)).getText().toString());
        assertEquals("wang@example.com", ((TextView) row.findViewById(R.id.textview_email_tip)).getText().toString());

        ((RefreshListViewListener) activity.rootFragment).onLoadMore();
        // Count 6 means the fourth member arrived and no further row was added.
        awaitCount(list, 6);
        assertEquals("赵敏", ((TextView) list.getAdapter().getView(4, null, list)
                .findViewById(R.id.textview_name)).getText().toString());

        // The phone icon in the fourth member's row starts a call to that member's number.
        list.getAdapter().getView(4, null, list).findViewById(R.id.imageView1).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0538-8221004", call.getDataString());
    }

    /** A page loaded from the list's footer reaches the list view itself. */
    @Test
    public void theFootersLoadMoreShowsTheNextPage() throws Exception {
        AppsFragmentContainerActivity activity = openTeam();
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // Taps the footer's content view instead of calling onLoadMore, so the click handling on
        // the footer itself is tested.
        list.findViewById(R.id.apps_refresh_footer_content).performClick();
        awaitCount(list, 6);
    }

    /** The stand-in and the team tab, once its first page of three members is listed. */
    private AppsFragmentContainerActivity openTeam() throws Exception {
        // Starts the server here, before the tab is opened, because the tab's list is loaded from
        // it.
        server = StubBackend.start();
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                About_TeamLayout1Fragment.class.getName(), "1009", "About-Team", "团队");
        // Waits for 5, which is three members plus the two extra rows.
        awaitCount((ListView) activity.rootFragment.getView().findViewById(R.id.listView), 5);
        return activity;
    }

    private static void awaitCount(final ListView list, final int rows) throws Exception {
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // ListView.getCount() includes header and footer views, which is why the counts
                // are two more than the number of members.
                return list.getCount() == rows;
            }
        }));
    }
}
