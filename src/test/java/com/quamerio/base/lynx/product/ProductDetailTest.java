/*
 * Tests a product's detail page and its side pages under Robolectric against a stub server: model
 * choice with its price and stock, sharing, the page without shop, cart and favourite rows, the
 * shipping-fee notice, the call button and the comments page. setUp starts the server, sets up the
 * shared image loader, stores a user city and opens the shop tab. It then waits until the list has
 * more than five rows. Each test opens a product through open or openWithoutShop and waits for its
 * data. Cart and favourite effects are checked by counting rows in the same local database table
 * before and after a tap.
 */
package com.quamerio.base.lynx.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.product.custom_view.WordWrapView;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.tabs.lynxproductlist.layout1.LynxProductListLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** The product page: model choice and price, cart and favourite rules, shipping fee, phone, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class ProductDetailTest {

    /**
     * Started before and stopped after every test; server.data() exposes its data, which one test
     * changes before a page loads it.
     */
    private StubServer server;
    private AppsFragmentContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The app-wide picture loader, set up once at the app's start (the product pages use it directly).
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Stored before any page opens because the page looks up the shipping fee for this city;
        // shippingFeeNamesAnUnservedCity overwrites it with another city.
        ConfigUtils.saveConfig(context(), "cache.data", "UserCity", "济南市", 5, true);
        activity = StubBackend.openTab(LynxProductListLayout1Fragment.class.getName(), "1002", "LynxProductList", "商城");
        // open(0) to open(4) tap rows 0 to 4 after the headers, so the list must hold more than
        // five rows before any test runs.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView rows = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
                return rows.getCount() > 5;
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The page on top of the tab's stack: the one fragment that shows. */
    private Fragment top() {
        // Keeps the last visible fragment in the manager's list order and skips null slots;
        // returns null if none is visible.
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                top = f;
            }
        }
        return top;
    }

    /** Taps the list row of product number row (0-based) and waits until its page shows it. */
    private LynxProductListLayout1FragmentDetail open(int row) throws Exception {
        ListView rows = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // Adapter positions include header views, so product row 0 sits at getHeaderViewsCount();
        // e.g. with one header, open(3) taps adapter position 4.
        int at = row + rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, 0);
        StubBackend.idleFor(100);
        final LynxProductListLayout1FragmentDetail detail = (LynxProductListLayout1FragmentDetail) top();
        // The product data and its comments load separately, so the page counts as ready only once
        // both fields are set.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.dataInfo != null && detail.mAppsCommentInfors != null;
            }
        }));
        return detail;
    }

    private TextView text(Fragment f, int id) {
        return (TextView) f.getView().findViewById(id);
    }

    private List<ShoppingCart> rows() throws Exception {
        // Builds a new helper on each call and reads every stored ShoppingCart row; both cart and
        // favourite taps add to this one table.
        return new DatabaseHelper(activity).getOrdersDao().queryForAll();
    }

    @Test
    public void showsTheProductAndTheChosenModelsPriceAndStock() throws Exception {
        LynxProductListLayout1FragmentDetail detail = open(0);
        assertEquals("泰山女儿茶", text(detail, R.id.show_title).getText().toString());
        // Before any model is chosen, the page shows the product's own price and stock.
        assertEquals("￥68.00", text(detail, R.id.price).getText().toString());
        assertEquals("120", text(detail, R.id.storage_count).getText().toString());
        // The page shows three of the latest comments inline; txt_cost shows the shipping fee for
        // the stored city.
        assertEquals(3, ((LinearLayout) detail.getView().findViewById(R.id.latestCommentLayout)).getChildCount());
        assertEquals("10.00", text(detail, R.id.txt_cost).getText().toString());
        assertTrue(detail.shareLink.endsWith("/files/share/product_p1.html"));

        // Each row of lv is one option group; its view is built from the adapter, and its word
        // views are the group's models.
        ListView groups = (ListView) detail.getView().findViewById(R.id.lv);
        View group = groups.getAdapter().getView(0, null, groups);
        WordWrapView words = (WordWrapView) group.findViewById(R.id.view_wordwrap);
        // Tapping the second model turns it red, resets the first to black and switches the price
        // and stock to that model's values.
        words.getChildAt(1).performClick();
        assertEquals(detail.getResources().getColor(R.color.red), ((TextView) words.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) words.getChildAt(0)).getCurrentTextColor());
        assertEquals("￥128.00", text(detail, R.id.price).getText().toString());
        assertEquals("40", text(detail, R.id.storage_count).getText().toString());

        // Counted after the model choice, so the new row lands at index before, holding model m2
        // at 128.
        int before = rows().size();
        detail.getView().findViewById(R.id.add_shopping_car).performClick();
        assertEquals(before + 1, rows().size());
        assertEquals("m2", rows().get(before).getModeId());
        assertEquals(128f, rows().get(before).getPrice(), 0.001);
    }

    /** Taps share, then the share grid's entry with the given label. */
    private void share(final LynxProductListLayout1FragmentDetail detail, String label) throws Exception {
        // Waits for the share dialog to show before reading its grid.
        detail.getView().findViewById(R.id.share).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.share_dialog != null && detail.share_dialog.isShowing();
            }
        }));
        GridView targets = (GridView) detail.share_dialog.findViewById(R.id.share_gridview);
        // Finds the target by its label rather than by position, and taps every entry that
        // matches.
        for (int i = 0; i < targets.getChildCount(); i++) {
            if (label.contentEquals(((TextView) targets.getChildAt(i).findViewById(R.id.dialog_tv_name)).getText())) {
                targets.performItemClick(targets.getChildAt(i), i, i);
            }
        }
        // Choosing a target must close the dialog.
        assertFalse(detail.share_dialog.isShowing());
    }

    @Test
    public void theShareGridCopiesTheLinkAndSharesToTheChosenTarget() throws Exception {
        LynxProductListLayout1FragmentDetail detail = open(0);
        // Copying puts the share link on the system clipboard as the first item of the primary
        // clip.
        share(detail, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(detail.shareLink, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(detail.shareLink.endsWith("/files/share/product_p1.html"));

        share(detail, "QQ空间");
        // The returned object records the last media type and content it was asked to share, and
        // the assertions read those.
        FrontiaSocialShare shared = Frontia.getSocialShare();
        assertEquals("QZONE", shared.lastMediaType);
        assertEquals(detail.shareLink, shared.lastContent.getLinkUrl());
        // A short name is followed by a space and further text.
        assertTrue(shared.lastContent.getContent().startsWith("泰山女儿茶 "));
        // Sharing goes through that object alone, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aProductWithAVeryLongNameIsSharedWithItsNameAlone() throws Exception {
        // Builds a 140-character name by repeating two characters 70 times.
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            name.append("泰山");
        }
        // Rewrites p1's name in the server's data before the page loads it.
        JSONArray products = server.data().getJSONArray("products");
        for (int i = 0; i < products.size(); i++) {
            if ("p1".equals(products.getJSONObject(i).getString("id"))) {
                products.getJSONObject(i).put("productName", name.toString());
            }
        }
        LynxProductListLayout1FragmentDetail detail = open(0);
        share(detail, "QQ空间");
        // A name this long is followed directly by " ......" in the shared text.
        assertTrue(Frontia.getSocialShare().lastContent.getContent().startsWith(name + " ......"));
    }

    /** Opens the page without shop for the T-shirt (p3), as the merchant's product list does. */
    private LynxProductListLayout1FragmentNoShopDetail openWithoutShop() throws Exception {
        // The page gets only the product id in its arguments and loads everything else itself.
        final LynxProductListLayout1FragmentNoShopDetail page = new LynxProductListLayout1FragmentNoShopDetail();
        Bundle args = new Bundle();
        args.putString("mId", "p3");
        page.setArguments(args);
        activity.rootFragment.pushNext(page, true);
        // Ready once the title shows p3's name and the comments have loaded.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null && "泰山登山T恤".equals(text(page, R.id.show_title).getText().toString())
                        && page.mAppsCommentInfors != null;
            }
        }));
        return page;
    }

    @Test
    public void pageWithoutShopShowsItsBarButtonsAndOpensTheProductsShop() throws Exception {
        View page = openWithoutShop().getView();
        // The cast requires each bar button's background to be a BitmapDrawable, and the bitmap
        // must be non-null.
        for (int id : new int[] { R.id.back, R.id.collect, R.id.share }) {
            assertNotNull(((android.graphics.drawable.BitmapDrawable) page.findViewById(id).getBackground()).getBitmap());
        }
        // The shop button pushes the shop page, passing the product's shop b01 as the Id argument.
        page.findViewById(R.id.detail_shop).performClick();
        StubBackend.idleFor(100);
        assertEquals("b01", ((Home_PageLayaoutBaseLynxFragmentShopDetail) top()).getArguments().get("Id"));
    }

    @Test
    public void pageWithoutShopShowsOneColourPickerAfterItsCommentsPage() throws Exception {
        LynxProductListLayout1FragmentNoShopDetail page = openWithoutShop();
        // After a trip to the comments page and back, the colour and size containers must still
        // hold one entry each.
        page.getView().findViewById(R.id.tv_comment).performClick();
        StubBackend.idleFor(100);
        activity.back();
        StubBackend.idleFor(300);
        assertEquals(1, ((LinearLayout) page.getView().findViewById(R.id.liner_contaitor_color)).getChildCount());
        assertEquals(1, ((LinearLayout) page.getView().findViewById(R.id.liner_contaitor_size)).getChildCount());
    }

    @Test
    public void cartNeedsAModelAndRefusesAnOffShelfProduct() throws Exception {
        int before = rows().size();
        LynxProductListLayout1FragmentDetail detail = open(0);
        // Without a chosen model, the cart tap shows a toast and adds no row.
        detail.getView().findViewById(R.id.add_shopping_car).performClick();
        assertEquals(activity.getString(R.string.please_make_choice), ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows().size());

        // Popping the page returns to the list, so the next open taps one of its rows.
        detail.navigationFragment.pop();
        StubBackend.idleFor(100);
        // Opening row 3 brings up a notice dialog as the page loads.
        LynxProductListLayout1FragmentDetail offShelf = open(3);
        MessageDialog notice = null;
        // Takes the last shown MessageDialog that is still showing; null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MessageDialog && d.isShowing()) {
                notice = (MessageDialog) d;
            }
        }
        assertNotNull(notice);
        // After the notice is confirmed, status is 1 and a cart tap still adds no row.
        notice.findViewById(R.id.apps_message_dialog_submit).performClick();
        StubBackend.idleFor(100);
        assertEquals(1, offShelf.status);
        offShelf.getView().findViewById(R.id.add_shopping_car).performClick();
        assertEquals(before, rows().size());
    }

    @Test
    public void favouriteNeedsALoginAndTogglesARow() throws Exception {
        LynxProductListLayout1FragmentDetail detail = open(1);
        int before = rows().size();
        // loginRedirect is static, so it is cleared here to make the assertion see only this tap's
        // redirect.
        CommonUtils.loginRedirect = false;
        detail.getView().findViewById(R.id.collect).performClick();
        assertTrue(CommonUtils.loginRedirect);
        assertEquals(before, rows().size());

        // Logged in with memberId m-demo saved, the first tap adds a row under that member and the
        // second removes it.
        CommonUtils.setLogin(true, activity);
        ConfigUtils.saveConfig(activity, "MicroMallloginFile", "memberId", "m-demo", 5, true);
        detail.getView().findViewById(R.id.collect).performClick();
        assertEquals(before + 1, rows().size());
        assertEquals("m-demo", rows().get(before).getMemberId());
        detail.getView().findViewById(R.id.collect).performClick();
        assertEquals(before, rows().size());
    }

    @Test
    public void shippingFeeNamesAnUnservedCity() throws Exception {
        // Replaces the stored city before the page opens, so the fee lookup uses it.
        ConfigUtils.saveConfig(activity, "cache.data", "UserCity", "北京市", 5, true);
        final LynxProductListLayout1FragmentDetail detail = open(1);
        // The fee result arrives after the page data, so this waits until the notice view turns
        // visible.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.txt_no_data).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(activity.getString(R.string.sorry_transport_not_support), text(detail, R.id.txt_no_data).getText().toString());
    }

    @Test
    public void consultProductCallsItsNumber() throws Exception {
        LynxProductListLayout1FragmentDetail detail = open(4);
        // Row 4's buy button is labelled for a phone call instead of a purchase.
        assertEquals("电话咨询", text(detail, R.id.mian_cell_textview1_buy1).getText().toString());
        detail.getView().findViewById(R.id.mian_cell_textview1_buy_linear).performClick();
        // The page starts the call through the application, so the intent is read from the
        // application's shadow.
        Intent call = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05388888888", call.getDataString());
    }

    @Test
    public void commentsPageAddsAComment() throws Exception {
        LynxProductListLayout1FragmentDetail detail = open(0);
        detail.getView().findViewById(R.id.tv_comment).performClick();
        StubBackend.idleFor(100);
        final LynxProductListLayout1FragmentDetailComment page = (LynxProductListLayout1FragmentDetailComment) top();
        // The stub holds two comments for p1 before the new one is added.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.comments.size() == 2;
            }
        }));
        File photo = File.createTempFile("comment", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes the first four bytes of the PNG signature, enough to make a readable file with a
        // png name.
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        out.close();
        // Delivers the file's URI through onActivityResult with the PICK_PHOTO request code; the
        // page takes the photo from the intent's data.
        page.onActivityResult(LynxProductListLayout1FragmentDetailComment.PICK_PHOTO, 0, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The upload counts as done once a URL is stored and the send button is enabled.
                return page.uploadedPicUrl != null && page.sendImageButton.isEnabled();
            }
        }));
        ((EditText) page.getView().findViewById(R.id.comment_edit)).setText("茶很好喝");
        page.getView().findViewById(R.id.comment_submit).performClick();
        // The new comment appears first in the page's list and is appended last to the server's
        // shopProductComments for p1.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.comments.size() == 3;
            }
        }));
        assertEquals("茶很好喝", page.comments.get(0).getComment());
        JSONArray stored = server.data().getJSONArray("shopProductComments");
        assertEquals("p1", stored.getJSONObject(stored.size() - 1).getString("productId"));
        // The uploaded picture's URL ends with the temp file's name.
        assertTrue(page.comments.get(0).getPic().endsWith(photo.getName()));
    }
}
