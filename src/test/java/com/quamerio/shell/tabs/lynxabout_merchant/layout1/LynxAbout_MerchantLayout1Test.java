/*
 * Drives the merchant tab the way a user reaches it: each test opens More, taps 商家 in its grid and
 * waits for the merchant list to load from a server started through StubBackend. From there the
 * tests cover paging, search, the type and area filter pages, a merchant's detail page, its
 * photos, sharing, favourites and ordering a product. openTab sets the activity and list fields,
 * which every helper reads. page() polls the fragment manager for a resumed page of a class,
 * tapRow() clicks a row found by its visible text, and shown() flattens list.pageInfos into names
 * that the tests compare as one string. Every wait goes through StubBackend.idleUntil, and waitFor
 * turns a wait that never comes true into a failure.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1SubmitOrderCarFragment;
import com.quamerio.base.lynx.car.ShopFixture;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentNoShopDetail;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LynxAbout_MerchantLayout1Test {

    private StubServer server;
    /**
     * The container activity opened in openTab; page() searches its fragment manager and title()
     * reads its title bar.
     */
    private AppsFragmentContainerActivity activity;
    /**
     * The merchant list page found after the 商家 tap; shown() reads its pageInfos and most tests
     * start from it.
     */
    private LynxAbout_MerchantLayout1Fragment list;

    /** The tab opens from More, as in the app: its pages go on More's stack. */
    @Before
    public void openTab() throws Exception {
        server = StubBackend.start();
        activity = StubBackend.openTab("com.quamerio.shell.more.layout1.MoreLayout1Fragment", "1034", "More", "更多");
        // Lets the More grid fill before it is searched for the 商家 entry.
        StubBackend.idleFor(50);
        tapRow((GridView) activity.rootFragment.getView().findViewById(R.id.gridview_layout3_show), "商家");
        list = page(LynxAbout_MerchantLayout1Fragment.class);
        // branchVo being set marks the list's first load as done, so every test starts from a
        // loaded list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.branchVo != null;
            }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fails the test at once when idleUntil reports that the condition never became true.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(StubBackend.idleUntil(done));
    }

    /**
     * Polls all fragments until one of class c is resumed, and keeps the last such one in the
     * manager's list, so a page left paused under a newer one is skipped. The one-element array
     * carries the result out of the anonymous Callable, and the unchecked cast is covered by the
     * isInstance test.
     */
    @SuppressWarnings("unchecked")
    private <T> T page(final Class<T> c) throws Exception {
        final Object[] found = new Object[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (c.isInstance(f) && f.isResumed()) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return (T) found[0];
    }

    /** The filter rows show at their 48dp. */
    private void assertRowsAtFullHeight(final ListView listView) throws Exception {
        // Waits until at least one row past the header views is laid out; otherwise getChildAt
        // below would return null.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listView.getChildCount() > listView.getHeaderViewsCount();
            }
        });
        // 48dp in pixels, rounded: at density 1.5 this is 72 px, at 2.0 it is 96.
        int row = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        // Only the first non-header child is measured, so header rows of another height don't
        // affect the check.
        assertEquals(row, listView.getChildAt(listView.getHeaderViewsCount()).getHeight());
    }

    /** Taps the row showing text in the list, the way a finger does (header rows included). */
    private void tapRow(final AbsListView listView, final String text) throws Exception {
        // The position and the view sit in arrays so the Callable can write them, and -1 marks
        // "not found".
        final int[] at = { -1 };
        final View[] found = new View[1];
        // The result of idleUntil is ignored here; a missing row is reported below with its text,
        // which names the row that was looked for.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Rows are built fresh from the adapter, so a row scrolled off the screen is still
                // found; the null adapter check covers a list that is not yet bound.
                for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
                    View row = listView.getAdapter().getView(i, null, listView);
                    if (row != null && findText(row, text) != null) {
                        at[0] = i;
                        found[0] = row;
                        return true;
                    }
                }
                return false;
            }
        });
        if (at[0] < 0) {
            throw new AssertionError("no row " + text);
        }
        // Both position and id are the adapter position, header rows included, so the listener
        // sees the same index that getView used.
        listView.performItemClick(found[0], at[0], at[0]);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text exactly, and
     * returns the first match in child order or null. No trimming is done, so extra spaces prevent
     * a match.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names the list shows: the advertised ones of the header, then the rows. */
    private List<String> shown() {
        List<String> names = new ArrayList<String>();
        // An entry flagged isFirst stands for the header: its children are the advertised
        // merchants and are tagged "ad:", so they can be told apart from plain rows in one list,
        // as in [ad:泰安旗舰店, ad:岱岳农家菜馆, 泰山脚下客栈, …].
        for (SQPageInfo info : list.pageInfos) {
            if (info.isFirst()) {
                for (SQPageInfo ad : info.getChildSQBranchesInfors()) {
                    names.add("ad:" + ad.getBranchName());
                }
            } else {
                names.add(info.getBranchName());
            }
        }
        return names;
    }

    private void waitForList(final String first) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting on the first name tells a new result apart from the list it replaces;
                // callers check the size afterwards.
                return shown().size() > 0 && shown().get(0).equals(first);
            }
        });
    }

    /** The filter pages close themselves shortly after sending their choice. */
    private void backAtList() throws Exception {
        // The check becomes true once the filter page has gone and the list page is shown again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.isVisible();
            }
        });
    }

    @Test
    public void listPagesWithAdvertisedHeaderAndSearchesByName() throws Exception {
        // Two advertised merchants in the header, then three rows on the first page.
        assertEquals("[ad:泰安旗舰店, ad:岱岳农家菜馆, 泰山脚下客栈, 济南泉城特产超市, 泰山煎饼坊]", shown().toString());
        assertFalse(list.listView.getVisibility() != View.VISIBLE);

        // The second page adds two names to the end. Index 5 is the first new row, because the 2
        // ads and the 3 earlier rows fill indexes 0 to 4, giving 7 in all.
        list.onLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown().size() == 7;
            }
        });
        assertEquals("北京山东老乡会馆", shown().get(5));

        ((TextView) list.getView().findViewById(R.id.sqmerchat_seach_content)).setText("煎饼");
        // The search replaces the list instead of adding to it: only the one matching row is left,
        // with no header.
        list.getView().findViewById(R.id.sqmerchat_seach_bt).performClick();
        waitForList("泰山煎饼坊");
        assertEquals(1, shown().size());
    }

    @Test
    public void searchPageSendsTheNameBackToTheList() throws Exception {
        // The search button opens a separate page, which sets the title bar to the shop_feedback
        // string while it is on top.
        list.getView().findViewById(R.id.sqmerchat_seach).performClick();
        LynxAbout_MerchantLayout1_SearchFragment search = page(LynxAbout_MerchantLayout1_SearchFragment.class);
        assertEquals(activity.getString(R.string.shop_feedback), title());
        ((TextView) search.getView().findViewById(R.id.search_et_search)).setText(" 济南 ");
        // The input has spaces before and after it; the test expects them to make no difference to
        // the match.
        search.getView().findViewById(R.id.search_tv_search).performClick();
        waitForList("济南泉城特产超市");
        assertEquals(1, shown().size());
        backAtList();
        // Once the search page has closed, the title bar shows the tab's own title again.
        assertEquals("商家", title());
    }

    /**
     * Reads the activity's shared title bar, which shows the title of the page on top.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void typeAndSubtypeFilterTheList() throws Exception {
        list.getView().findViewById(R.id.sqmerchat_all_type).performClick();
        // Three top-level categories are expected from the server before any row is tapped.
        LynxAbout_MerchantLayout1TypeListFragment types = page(LynxAbout_MerchantLayout1TypeListFragment.class);
        final LynxAbout_MerchantLayout1TypeListFragment t = types;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return t.categories.size() == 3;
            }
        });
        assertRowsAtFullHeight(types.listView);
        // Tapping a category opens the subtype page; its three rows include the all row used
        // later.
        tapRow(types.listView, "购物");
        final LynxAbout_MerchantLayout1TypeListSecondFragment subtypes = page(LynxAbout_MerchantLayout1TypeListSecondFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return subtypes.categoryList.size() == 3;
            }
        });
        tapRow(subtypes.listView, "土特产");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown().size() == 2;
            }
        });
        // A filtered list still has a header: here it has one advertised merchant, and one row
        // follows.
        assertEquals("[ad:泰安旗舰店, 岱庙文创小店]", shown().toString());
        backAtList();

        // The subtype page's "all" row filters by the whole type, sent with level 1.
        list.getView().findViewById(R.id.sqmerchat_all_type).performClick();
        // Closing the filter page removed the type page, so page() is called again for a new one
        // instead of reusing types.
        tapRow(page(LynxAbout_MerchantLayout1TypeListFragment.class).listView, "购物");
        final LynxAbout_MerchantLayout1TypeListSecondFragment again = page(LynxAbout_MerchantLayout1TypeListSecondFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.categoryList.size() == 3;
            }
        });
        tapRow(again.listView, activity.getString(R.string.all_content));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown().size() == 3;
            }
        });
        // The whole type matches one more merchant than the subtype did: 济南泉城特产超市 is listed along
        // with 岱庙文创小店.
        assertEquals("[ad:泰安旗舰店, 济南泉城特产超市, 岱庙文创小店]", shown().toString());
    }

    @Test
    public void provinceCityAndDistrictFilterTheList() throws Exception {
        list.getView().findViewById(R.id.sqmerchat_all_area).performClick();
        // The three provinces must load before the first tap.
        final LynxAbout_MerchantLayout1ProFragment provinces = page(LynxAbout_MerchantLayout1ProFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return provinces.items.size() == 3;
            }
        });
        assertRowsAtFullHeight(provinces.listView);
        tapRow(provinces.listView, "山东省");
        final LynxAbout_MerchantLayout1CityFragment cities = page(LynxAbout_MerchantLayout1CityFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Counts are read from the adapter; the test expects 5 for 山东省's cities and 4 for
                // 北京市's below.
                return cities.listView.getAdapter().getCount() == 5;
            }
        });
        tapRow(cities.listView, "泰安市");
        final LynxAbout_MerchantLayout1DistrictFragment districts = page(LynxAbout_MerchantLayout1DistrictFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return districts.listView.getAdapter().getCount() == 5;
            }
        });
        tapRow(districts.listView, "岱岳区");
        // The district filter leaves only the header with one advertised merchant, so the first
        // name carries the ad: prefix and the size is 1.
        waitForList("ad:岱岳农家菜馆");
        assertEquals(1, shown().size());
        backAtList();

        // The city page's "all" row filters by the province.
        list.getView().findViewById(R.id.sqmerchat_all_area).performClick();
        tapRow(page(LynxAbout_MerchantLayout1ProFragment.class).listView, "北京市");
        final LynxAbout_MerchantLayout1CityFragment beijing = page(LynxAbout_MerchantLayout1CityFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return beijing.listView.getAdapter().getCount() == 4;
            }
        });
        // The all row is found by the all_content string, so the tap follows the app's own text.
        tapRow(beijing.listView, activity.getString(R.string.all_content));
        waitForList("北京山东老乡会馆");
        assertEquals(1, shown().size());
    }

    /** Taps the first advertised merchant in the list's header, at its full height, and waits for its page. */
    private LynxAbout_MerchantLayout1DetailFragment openDetail() throws Exception {
        // The header is found among the laid-out children by its ViewPager id, because its child
        // index isn't fixed; the array lets the Callable hand it out.
        final View[] head = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.listView.getChildCount(); i++) {
                    if (list.listView.getChildAt(i).findViewById(R.id.merchant_head_viewPager) != null) {
                        head[0] = list.listView.getChildAt(i);
                    }
                }
                return head[0] != null;
            }
        });
        // 160dp in pixels: 160 px at density 1.0, 320 at 2.0.
        assertEquals(Math.round(160 * activity.getResources().getDisplayMetrics().density), head[0].getHeight());
        ViewPager pager = (ViewPager) head[0].findViewById(R.id.merchant_head_viewPager);
        // The pager must fill the header's whole height.
        assertEquals(head[0].getHeight(), pager.getHeight());
        // The pager's first child is the first advertised merchant, 泰安旗舰店 in the later checks.
        pager.getChildAt(0).performClick();
        final LynxAbout_MerchantLayout1DetailFragment detail = page(LynxAbout_MerchantLayout1DetailFragment.class);
        // pageInfo is set once the merchant's data has been loaded, and the callers read it
        // straight away.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.pageInfo != null;
            }
        });
        return detail;
    }

    /** Goes back to the merchant's page, whose view is made again. */
    private View backAtDetail() throws Exception {
        // back() removes the page on top; page() then waits for the detail page to be resumed and
        // returns its new view, so views held from before are out of date.
        activity.back();
        return page(LynxAbout_MerchantLayout1DetailFragment.class).getView();
    }

    @Test
    @Config(application = AppsMapApplication.class) // the app's Application sets up the image loader the share uses
    public void detailCallsShowsRouteAndShares() throws Exception {
        final LynxAbout_MerchantLayout1DetailFragment detail = openDetail();
        View view = detail.getView();
        // The phone button starts an activity whose data is the merchant's tel: URI.
        view.findViewById(R.id.merchant_phone).performClick();
        Intent call = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:0538-8201001", call.getData().toString());

        // The user's city is saved in cache.data before the route is requested.
        com.quamerio.base.utilities.ConfigUtils.saveConfig(activity, "cache.data", "UserCity", "泰安市", 5, true);
        view.findViewById(R.id.merchant_location_bt).performClick();
        // The route page gets the link in its arguments; the check covers the destination part
        // with the merchant's coordinates and name.
        String link = page(com.quamerio.base.navilocation.NaviMapLinKFragment.class).getArguments().getString("link");
        assertTrue(link.contains("destination=latlng:36.2003,117.1231|name:泰安旗舰店"));
        // Returns to the detail page so that the share menu below belongs to it.
        backAtDetail();

        // The share entry is in a popup opened from the activity's myPosts button, not in the
        // detail view.
        detail.getActivity().findViewById(R.id.myPosts).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.qiye_share).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.dialog != null && detail.dialog.isShowing();
            }
        });
        // The share dialog lists its targets in a grid, and position 4 is expected to give the
        // SINAWEIBO media type.
        android.widget.GridView targets = (android.widget.GridView) detail.dialog.findViewById(R.id.share_gridview);
        targets.performItemClick(targets.getChildAt(4), 4, 4);
        // lastMediaType and lastContent are read from Frontia.getSocialShare() to check what was
        // sent.
        assertEquals("SINAWEIBO", com.baidu.frontia.Frontia.getSocialShare().lastMediaType);
        assertEquals("泰安旗舰店", com.baidu.frontia.Frontia.getSocialShare().lastContent.getTitle());
    }

    @Test
    public void aPhotoOfTheMerchantOpensZoomed() throws Exception {
        // imageView1 opens the photo list; its two URLs match the two pictures in the merchant's
        // pageInfo.
        openDetail().getView().findViewById(R.id.imageView1).performClick();
        final LynxAbout_MerchantLayout1_PhotoListFragment photos = page(LynxAbout_MerchantLayout1_PhotoListFragment.class);
        assertEquals(2, photos.picUrls.size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pager creates its children after layout, so the test waits for them before
                // clicking one.
                return photos.viewPager.getChildCount() > 0;
            }
        });
        photos.viewPager.getChildAt(0).performClick();
        LynxAbout_MerchantLayout1_Zoom_Fragment zoom = page(LynxAbout_MerchantLayout1_Zoom_Fragment.class);
        final ImageView picture = (ImageView) zoom.getView().findViewById(R.id.photo_gallery_tab_level1_layout3_zoom_touch_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the zoom view holds a decoded bitmap; 64 is the width the test
                // expects for the first picture served.
                return picture.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void detailShowsTheMerchantItsProductsAndKeepsAFavourite() throws Exception {
        final LynxAbout_MerchantLayout1DetailFragment detail = openDetail();
        assertEquals("泰安旗舰店", detail.pageInfo.getBranchName());
        assertEquals(2, detail.pageInfo.getPicArr().size());

        // Login is set before the tap; the favourite is then looked up in CollectDao under the
        // merchant id b01.
        CommonUtils.setLogin(true, activity);
        detail.getView().findViewById(R.id.collect_image).performClick();
        assertTrue(CollectDao.defaultDao().isCollected(activity, "b01"));

        // Opens the products part of the detail page. The list fills from the server, so the test
        // waits both for the data and for a laid-out row.
        detail.getView().findViewById(R.id.merchant_products_infor).performClick();
        final ListView products = (ListView) detail.getView().findViewById(R.id.products_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.pageInfos.size() > 0 && products.getChildCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, products.getVisibility());
        products.getChildAt(0).performClick();
        LynxProductListLayout1FragmentNoShopDetail product = page(LynxProductListLayout1FragmentNoShopDetail.class);
        // The product page receives the product's id under mId.
        assertEquals(detail.pageInfos.get(0).getId(), product.getArguments().get("mId"));
        backAtDetail();
        // After going back, the title bar shows the merchant's name again.
        assertEquals("泰安旗舰店", title());
    }

    @Test
    public void aMerchantWithoutProductsShowsNone() throws Exception {
        // 泰山脚下客栈 is a plain row, not an advertised one, so it is opened with tapRow on the list.
        tapRow(list.listView, "泰山脚下客栈");
        final LynxAbout_MerchantLayout1DetailFragment detail = page(LynxAbout_MerchantLayout1DetailFragment.class);
        detail.getView().findViewById(R.id.merchant_products_infor).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An empty product list is shown through emptyView becoming visible.
                return detail.emptyView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, detail.pageInfos.size());
    }

    @Test
    @Config(application = AppsMapApplication.class) // the app's Application sets up the image loader the product page uses
    public void aProductOfTheMerchantIsOrderedInTheChosenModel() throws Exception {
        // Before the flow starts, the test sets the login flag, saves memberId in
        // MicroMallloginFile, and remembers a province and city through ShopFixture.
        CommonUtils.setLogin(true, activity);
        ConfigUtils.saveConfig(activity, "MicroMallloginFile", "memberId", "m-demo", 5, true);
        ShopFixture.rememberAddress("37", "山东省", "3709", "泰安市");
        final LynxAbout_MerchantLayout1DetailFragment detail = openDetail();
        detail.getView().findViewById(R.id.merchant_products_infor).performClick();
        final ListView products = (ListView) detail.getView().findViewById(R.id.products_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return products.getChildCount() > 2;
            }
        });
        // The third laid-out row is the product ordered here.
        products.getChildAt(2).performClick();
        final LynxProductListLayout1FragmentNoShopDetail product = page(LynxProductListLayout1FragmentNoShopDetail.class);
        final ViewGroup colours = (ViewGroup) product.getView().findViewById(R.id.liner_contaitor_color);
        // The colour container fills once the product's models have arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return colours.getChildCount() > 0;
            }
        });
        product.getView().findViewById(R.id.collect).performClick();
        // The collect button stores a row of type 1 in the orders table, and the test expects its
        // purpose field to be "1".
        assertEquals("1", new DatabaseHelper(activity).getOrdersDao().queryForEq("type", 1).get(0).getPurpose());
        product.getView().findViewById(R.id.liner_title).performClick(); // shows the colours and sizes
        StubBackend.idleFor(50);
        ((ViewGroup) colours.findViewById(R.id.gridview)).getChildAt(1).performClick(); // 黑
        // Buying the chosen model opens the cart page, and its submit button leads to the order
        // form.
        product.getView().findViewById(R.id.mian_cell_textview1_buy1).performClick();
        page(LynxProductListLayout1CarFragment.class).getView().findViewById(R.id.submit).performClick();
        LynxProductListLayout1SubmitOrderCarFragment form = page(LynxProductListLayout1SubmitOrderCarFragment.class);
        StubBackend.idleFor(100);
        // Tapping this option brings up a message dialog; the test waits for one with a left
        // button and taps it.
        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.apps_message_dialog_left) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        // The order has gone through once the server's orders array is no longer empty.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.data().getJSONArray("orders").isEmpty();
            }
        });
        // The line is the first product of the first child of the first order; model m7 is
        // expected to carry the name 黑/M, price 62 and amount 1.
        JSONObject line = server.data().getJSONArray("orders").getJSONObject(0).getJSONArray("children")
                .getJSONObject(0).getJSONArray("productOrderVOList").getJSONObject(0);
        assertEquals("m7", line.getString("modelId"));
        assertEquals("黑/M", line.getString("productModelName"));
        assertEquals(62, line.getIntValue("price"));
        assertEquals(1, line.getIntValue("amount"));
    }
}
