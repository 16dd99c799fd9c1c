/*
 * Robolectric tests for a shop's detail page, which is pushed onto a tab for shop "b01" with a
 * title argument. Setup waits until the page has loaded its enterprise record and a non-empty
 * product list, so each test starts from a loaded page. The tests cover the company tab switch,
 * collecting after a login, the dial and SMS intents, and a shop id that the server has no record
 * for.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** A shop's detail: its products, company and jobs tabs, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private StubServer server;
    private AppsFragmentContainerActivity tab;
    /**
     * The detail fragment under test, created and pushed in openShop and shared by every test.
     */
    private Home_PageLayaoutBaseLynxFragmentShopDetail shop;

    @Before
    public void openShop() throws Exception {
        server = StubBackend.start();
        // The tab's root is the search text page; the shop detail is pushed on top of it, as the
        // search results do.
        tab = StubBackend.openTab(com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment.class.getName(), "1008",
                "About-Merchant", "商家");
        shop = new Home_PageLayaoutBaseLynxFragmentShopDetail();
        Bundle args = new Bundle();
        // The page reads the shop to load from the "Id" argument.
        args.putString("Id", "b01");
        args.putString("title", "泰安旗舰店");
        shop.setArguments(args);
        tab.rootFragment.pushNext(shop, true);
        // The setup fails here if the record or the products never arrive.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shop.mSQEnterprise != null && shop.mProductList.size() > 0;
            }
        }));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheShopsOwnProductsAndItsCompanyTab() {
        assertEquals("泰安旗舰店", shop.mSQEnterprise.getBranchName());
        // Every product must carry the shop's id; the list cannot be empty, because setup waited
        // for at least one product.
        for (int i = 0; i < shop.mProductList.size(); i++) {
            assertEquals("b01", shop.mProductList.get(i).getBranchInfoId());
        }
        // The company tab swaps the visible content: the description shows and the product list is
        // gone.
        shop.getView().findViewById(R.id.merchant_company_infor).performClick();
        assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.company_description).getVisibility());
        assertEquals(View.GONE, shop.getView().findViewById(R.id.products_listView).getVisibility());
    }

    @Test
    public void collectNeedsALoginThenKeepsTheShop() {
        // The login is set first; the first click then stores the shop in CollectDao and the
        // second click removes it again.
        CommonUtils.setLogin(true, tab);
        shop.getView().findViewById(R.id.collect_image).performClick();
        assertTrue(CollectDao.defaultDao().isCollected(tab, "b01"));
        shop.getView().findViewById(R.id.collect_image).performClick();
        assertTrue(!CollectDao.defaultDao().isCollected(tab, "b01"));
    }

    @Test
    public void phoneOpensTheDiallerWithTheShopsNumber() {
        shop.getView().findViewById(R.id.merchant_phone).performClick();
        // The intent the page started is read from the activity's shadow without any dialler
        // running.
        Intent dial = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0538-8201001", dial.getDataString());
    }

    @Test
    public void aShopThatIsGoneShowsTheEmptyPageAndItsShareDoesNothing() throws Exception {
        // A second page is pushed on the same tab for an id the server does not return, so it
        // shows its empty view.
        Home_PageLayaoutBaseLynxFragmentShopDetail gone = new Home_PageLayaoutBaseLynxFragmentShopDetail();
        Bundle args = new Bundle();
        args.putString("Id", "b99");
        args.putString("title", "已关闭的店");
        gone.setArguments(args);
        tab.rootFragment.pushNext(gone, true);
        StubBackend.idleFor(300);
        assertEquals(View.VISIBLE, gone.getView().findViewById(R.id.allcontent_emptyview_base).getVisibility());
        // The menu button belongs to the activity, not to the fragment, so it is looked up on tab.
        tab.findViewById(R.id.myPosts).performClick();
        // The popup is read back from the application's shadow, which keeps the last one shown.
        PopupWindow menu = Shadows.shadowOf(tab.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.qiye_share).performClick();
        StubBackend.idleFor(100);
        // After share is tapped, the empty view is still the visible state.
        assertEquals(View.VISIBLE, gone.getView().findViewById(R.id.allcontent_emptyview_base).getVisibility());
    }

    @Test
    public void smsFromTheMenuIsAddressedToTheShopsNumber() {
        tab.findViewById(R.id.myPosts).performClick();
        PopupWindow menu = Shadows.shadowOf(tab.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.qiye_sms).performClick();
        Intent sms = Shadows.shadowOf(tab).getNextStartedActivity();
        // The SMS is checked by its MIME type and the "address" extra, not by a URI.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("0538-8201001", sms.getStringExtra("address"));
    }
}
