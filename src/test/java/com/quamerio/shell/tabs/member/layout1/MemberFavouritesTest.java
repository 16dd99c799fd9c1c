/*
 * Exercises the member centre's favourites and forum pages for member 2001, who is marked as
 * logged in before the member tab opens. Favourites are seeded straight into storage: shops
 * through CollectDao, and products as ShoppingCart rows of type 1 through DatabaseHelper. Each
 * test opens a page from the centre's menu with open, switches to the shop or product list, and
 * checks the rows, the row button and a long-press delete that is confirmed in the latest dialog.
 * The forum tests load the member's topics from the server, delete one, and collect another from
 * its detail page so that it shows among the saved topics.
 */
package com.quamerio.shell.tabs.member.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynxforum.LynxforumLayout1DetailFragment;
import com.quamerio.base.utilities.CommonUtils;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The member centre's favourites and forum pages. */
@RunWith(RobolectricTestRunner.class)
public class MemberFavouritesTest {

    private StubServer server;
    /**
     * Root fragment of the member tab; its OperationAccoutView holds the menu entries that open
     * clicks.
     */
    private MemberLayout1Fragment member;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The login flag and memberId are saved before openTab so the tab opens logged in; the
        // favourite rows below use the same member id, 2001.
        CommonUtils.setLogin(true, RuntimeEnvironment.getApplication());
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "MicroMallloginFile", "memberId", "2001", 5, true);
        member = (MemberLayout1Fragment) StubBackend.openTab(MemberLayout1Fragment.class.getName(), "1005", "Member",
                "会员").rootFragment;
        // Lets the tab's startup work run before any test clicks a menu entry.
        StubBackend.idleFor(50);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks a menu entry, idles so the page is pushed, and returns whatever fragment is now on
     * top; callers cast it to the page they expect.
     */
    private AppsFragment open(int menuId) throws Exception {
        member.OperationAccoutView.findViewById(menuId).performClick();
        StubBackend.idleFor(50);
        return ((AppsFragmentContainerActivity) member.getActivity()).GetCurrentFragment();
    }

    /** A long press on a row that is not in a window (the row's own listener). */
    private static void longPress(View view) {
        // The listener is fetched through the Robolectric shadow because View has no public getter
        // for it.
        org.robolectric.Shadows.shadowOf(view).getOnLongClickListener().onLongClick(view);
    }

    private static void confirm() {
        // The left button of the latest dialog is the one these tests press to confirm a delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
    }

    @Test
    public void favouriteShopIsListedAndALongPressDeletesIt() throws Exception {
        // These keys are the shop fields handed to CollectDao.collect; productId s1 is the key
        // that isCollected checks after the delete.
        Map<String, String> shop = new HashMap<String, String>();
        shop.put("tabId", "1008");
        shop.put("productId", "s1");
        shop.put("title", "泰山特产店");
        shop.put("phone", "0538-1234567");
        shop.put("address", "泰安市泰山区红门路");
        CollectDao.defaultDao().collect(RuntimeEnvironment.getApplication(), shop);
        MemberLayout1Fragment_Collet collet = (MemberLayout1Fragment_Collet) open(R.id.my_collect);
        // Switches the page to the shop list before its adapter is read.
        collet.getView().findViewById(R.id.shangpu_txt).performClick();
        ListView list = collet.listView;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("0538-1234567", ((TextView) row.findViewById(R.id.textview_phone)).getText().toString());
        assertEquals("泰安市泰山区红门路", ((TextView) row.findViewById(R.id.textview_address)).getText().toString());
        // The listener is called directly with a null view, so only the position picks the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        assertFalse(CollectDao.defaultDao().isCollected(RuntimeEnvironment.getApplication(), "s1"));
        // With the only shop deleted, micro_car_view becomes visible.
        assertEquals(View.VISIBLE, collet.getView().findViewById(R.id.micro_car_view).getVisibility());
    }

    @Test
    public void favouriteProductGoesIntoTheCartOnceAndCanBeDeleted() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ShoppingCart favourite = new ShoppingCart();
        // Type 1 is the favourite row that this page lists; the cart button writes type 2 rows,
        // which the queries below count.
        favourite.setType(1);
        favourite.setMemberId("2001");
        favourite.setRecordId("p1");
        favourite.setModeId("m1");
        favourite.setTitle("泰山红茶");
        favourite.setProductName("泰山红茶");
        favourite.setPrice(30f);
        // Purpose 1 makes the row's shoping_car button add to the cart; the next test uses purpose
        // 2, which makes it dial.
        favourite.setPurpose("1");
        db.getOrdersDao().create(favourite);
        MemberLayout1Fragment_Collet collet = (MemberLayout1Fragment_Collet) open(R.id.my_collect);
        collet.getView().findViewById(R.id.chanpin_txt).performClick();
        ListView list = collet.listView;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥30.00", ((TextView) row.findViewById(R.id.textview_price)).getText().toString());

        row.findViewById(R.id.shoping_car).performClick();
        assertEquals(1, db.getOrdersDao().queryForEq("type", 2).size());
        // A second click must not add another type 2 row; instead it shows the already-in-cart
        // message, which is checked and dismissed so that the delete confirm below finds the right
        // dialog.
        row.findViewById(R.id.shoping_car).performClick();
        assertEquals(1, db.getOrdersDao().queryForEq("type", 2).size());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_message);
        assertEquals(collet.getString(R.string.micro_mall_exist_shopingcar), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        // Deleting the favourite removes its type 1 row from the table.
        assertEquals(0, db.getOrdersDao().queryForEq("type", 1).size());
    }

    @Test
    public void aCallRowDialsItsOwnNameAndItsViewReusedForACartRowShowsTheCartIcon() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Creates a dialling row (purpose 2, showName set) and a cart row (purpose 1, showName
        // null), with record ids p2 and p1.
        for (String purpose : new String[] {"2", "1"}) {
            ShoppingCart favourite = new ShoppingCart();
            favourite.setType(1);
            favourite.setMemberId("2001");
            favourite.setRecordId("p" + purpose);
            favourite.setTitle("泰山红茶");
            favourite.setPurpose(purpose);
            favourite.setShowName("2".equals(purpose) ? "面议" : null);
            db.getOrdersDao().create(favourite);
        }
        MemberLayout1Fragment_Collet collet = (MemberLayout1Fragment_Collet) open(R.id.my_collect);
        collet.getView().findViewById(R.id.chanpin_txt).performClick();
        ListView list = collet.listView;
        // The list order is not assumed: call is the position of the purpose 2 row, for example 0
        // if it comes first, and 1 - call is then the cart row.
        int call = "2".equals(((ShoppingCart) list.getAdapter().getItem(0)).getPurpose()) ? 0 : 1;
        // Binds the cart row into the view first built for the dialling row, so a reused view must
        // get the cart icon back rather than keep the dialling row's look.
        View row = list.getAdapter().getView(1 - call, list.getAdapter().getView(call, null, list), list);
        ImageView icon = (ImageView) ((ViewGroup) row.findViewById(R.id.shoping_car)).getChildAt(0);
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.mebmeroperationbg, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Builds the dialling row, then binds the other row into a fresh view. Clicking the
        // dialling row afterwards must still use its own showName and not the one from the last
        // row bound.
        View callRow = list.getAdapter().getView(call, null, list);
        list.getAdapter().getView(1 - call, null, list);
        callRow.findViewById(R.id.shoping_car).performClick();
        // The dial intent's data is tel: followed by the row's showName.
        assertEquals("tel:面议", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void myTopicsArePagedFromTheServerAndALongPressDeletesOne() throws Exception {
        final Member_layout1Fragment_MyForum forum = (Member_layout1Fragment_MyForum) open(R.id.Myforum);
        // The server holds two topics for this member; the first title is checked so that
        // positions 0 and 1 are known.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return forum.topicList.size() == 2;
            }
        }));
        assertEquals("岱庙门票怎么买", forum.topicList.get(0).getTitle());
        // Long-presses topic 0 and confirms; the loop below shows that topic is id 3002, removed
        // from the server data and not only from the list.
        longPress(forum.forumAdapter.getView(0, null, null).findViewById(R.id.content));
        confirm();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return forum.topicList.size() == 1;
            }
        }));
        for (Object o : server.data().getJSONArray("forumTopics")) {
            assertFalse("3002".equals(((JSONObject) o).getString("id")));
        }
    }

    @Test
    public void aCollectedTopicIsListedInTheSavedTopics() throws Exception {
        final Member_layout1Fragment_MyForum forum = (Member_layout1Fragment_MyForum) open(R.id.Myforum);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return forum.topicList.size() == 2;
            }
        }));
        // Opens topic 1, then waits for its detail page to show the expected title before clicking
        // collect.
        forum.forumAdapter.getView(1, null, null).findViewById(R.id.content).performClick();
        StubBackend.idleFor(50);
        final LynxforumLayout1DetailFragment detail = (LynxforumLayout1DetailFragment) ((AppsFragmentContainerActivity) member
                .getActivity()).GetCurrentFragment();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "泰山看日出攻略".equals(((TextView) detail.getView().findViewById(R.id.lynxforum_detail_title))
                        .getText().toString());
            }
        }));
        detail.getView().findViewById(R.id.lynxforum_detail_collect).performClick();
        // Pops two pages so the centre's menu is on top again for open.
        member.navigationFragment.pop(2);
        StubBackend.idleFor(50);
        Member_layout1Fragment_CollectMyForum saved = (Member_layout1Fragment_CollectMyForum) open(R.id.collect_forum);
        // Only the collected topic, 3001, is in the saved list.
        assertEquals(1, saved.forums.size());
        assertEquals("3001", saved.forums.get(0).getId());
        longPress(saved.adapter.getView(0, null, null).findViewById(R.id.tv_conllect_content));
        confirm();
        // The saved list is empty right after the confirm, with no wait on the server.
        assertEquals(0, saved.forums.size());
    }
}
