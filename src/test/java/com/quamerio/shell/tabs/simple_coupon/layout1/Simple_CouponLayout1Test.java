/*
 * Checks the coupon tab against the stub backend. Each test starts the stub server and opens the
 * tab through StubBackend. Through openSecondCoupon, it waits for the list, taps the second coupon
 * and waits for the detail page to be filled. Sharing is driven by calling the detail fragment's
 * share handler directly and reading the chooser intent it starts, whose wrapped ACTION_SEND
 * intent carries the text. The server field is shared with the @After method, so each test must
 * assign it before anything can fail.
 */
package com.quamerio.shell.tabs.simple_coupon.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Simple_CouponLayout1Test {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the coupon tab and taps its second coupon (row 2, after the pull header). */
    private static Simple_CouponDetailFragment openSecondCoupon(final AppsFragmentContainerActivity activity)
            throws Exception {
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // The pull header and the load-more footer come with the three coupons.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The null check keeps each poll from throwing before the list has an adapter;
                // only a count of exactly 5 ends the wait.
                return list.getAdapter() != null && list.getAdapter().getCount() == 5;
            }
        }));
        // Building the row through the adapter reads its bound date without the row having to be
        // on screen.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("2027-01-15", ((TextView) row.findViewById(R.id.textview_date)).getText().toString());
        // The click reaches the list's item-click listener with position 2 and id 2, as a tap on
        // that row would.
        list.performItemClick(row, 2, 2);
        // A one-element array lets the anonymous Callable hand the found fragment back, since it
        // can only capture final locals.
        final Simple_CouponDetailFragment[] detail = new Simple_CouponDetailFragment[1];
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Every fragment is scanned on each poll; if several match, the last one in the
                // manager's list is kept.
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof Simple_CouponDetailFragment && f.getView() != null) {
                        detail[0] = (Simple_CouponDetailFragment) f;
                    }
                }
                // The detail view can exist before its data is shown, so the wait also needs a
                // non-empty end date.
                return detail[0] != null && ((TextView) detail[0].getView()
                        .findViewById(R.id.simple_coupon_detail_textview_endDate)).length() > 0;
            }
        }));
        return detail[0];
    }

    @Test
    public void listOpensTheCouponWhichCanBeShared() throws Exception {
        server = StubBackend.start();
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Simple_CouponLayout1Fragment.class.getName(), "1031", "Simple-Coupon", "优惠券");
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        Simple_CouponDetailFragment coupon = openSecondCoupon(activity);
        // The list row is read again after the detail opened, so the list title and the detail
        // title are checked against the same value.
        assertEquals("农家菜馆8折券", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.textview_title)).getText().toString());
        View view = coupon.getView();
        assertEquals("农家菜馆8折券", ((TextView) view.findViewById(R.id.simple_coupon_detail_textview_title)).getText().toString());
        assertEquals("2027-01-15", ((TextView) view.findViewById(R.id.simple_coupon_detail_textview_endDate)).getText().toString());

        // The share handler is called directly with a null view, in place of a button click.
        coupon.appsShareBtClickt(null);
        // The started activity is the chooser; the actual share intent is the one it wraps under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("有效期：2027-01-15"));
    }

    @Test
    public void aCouponWhoseTitleFillsTheShareIsSharedWithItsDescriptionCut() throws Exception {
        server = StubBackend.start();
        // Index 1 of merchCoupons is the coupon shown at row 2. The title is 140 copies of one
        // character, made by replacing each NUL of a 140-char array.
        server.data().getJSONArray("merchCoupons").getJSONObject(1).put("title", new String(new char[140]).replace('\0', '券'));
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Simple_CouponLayout1Fragment.class.getName(), "1031", "Simple-Coupon", "优惠券");
        openSecondCoupon(activity).appsShareBtClickt(null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With the long title, the text still carries the validity date, now followed by " ......"
        // where the rest is cut.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("有效期：2027-01-15 ......"));
    }
}
