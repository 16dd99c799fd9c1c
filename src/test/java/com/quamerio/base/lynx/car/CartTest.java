/*
 * Robolectric tests of the shopping cart fragment over a shop stub server. setUp stores three cart
 * entries from two shops and opens the cart on the member tab. Each test reads or presses rows
 * built fresh by the list adapter, then checks the row texts, stored amounts, toasts and total.
 * Stored quantities are read back through ShopFixture.dao by mode id.
 */
package com.quamerio.base.lynx.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart: rows by shop, quantities, delete, total. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private StubServer server;
    private LynxProductListLayout1CarFragment cart;

    @Before
    public void setUp() throws Exception {
        server = ShopFixture.start();
        // Three entries in two shops: 2 × 30 + 1 × 25.5 + 1 × 55 = 140.50, the total the first
        // test expects.
        ShopFixture.addToCart("p1", "m1", "250克", 30f, 2, "泰山红茶", "1", "泰山特产店");
        ShopFixture.addToCart("p2", "m3", "1千克", 25.5f, 1, "泰山板栗", "2", "岱庙小铺");
        ShopFixture.addToCart("p1", "m2", "500克", 55f, 1, "泰山红茶", "1", "泰山特产店");
        AppsRootFragment member = ShopFixture.memberTab();
        cart = ShopFixture.push(member, new LynxProductListLayout1CarFragment());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView list() {
        return (ListView) cart.getView().findViewById(R.id.zxmarketmodulecart_layout1_listView);
    }

    private View row(int i) {
        // Builds row i anew from the adapter without a convert view, so each call returns a fresh
        // view.
        return list().getAdapter().getView(i, null, list());
    }

    private String total() {
        return ((TextView) cart.getView().findViewById(R.id.sumbit_price)).getText().toString();
    }

    @Test
    public void showsRowsGroupedByShopWithTheTotal() {
        // Three rows, one per entry.
        assertEquals(3, list().getAdapter().getCount());
        View first = row(0);
        // Row 0 is the 岱庙小铺 entry. The shop name shows on the first row of each shop and is hidden
        // on the second 泰山特产店 row.
        assertEquals("岱庙小铺", ((TextView) first.findViewById(R.id.shop_name)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.shop_name).getVisibility());
        assertEquals("泰山特产店", ((TextView) row(1).findViewById(R.id.shop_name)).getText().toString());
        assertEquals(View.GONE, row(2).findViewById(R.id.shop_name).getVisibility());
        assertEquals("¥140.50", total());
    }

    @Test
    public void plusMinusAndTypedQuantityAreStoredAndCapped() throws Exception {
        View row = row(1);
        EditText number = (EditText) row.findViewById(R.id.number);
        // Row 1 is mode m1 at 30.00 × 2. One more makes 3, which is stored at once, and the total
        // rises by 30.00 to 170.50.
        row.findViewById(R.id.txt_add).performClick();
        assertEquals("3", number.getText().toString());
        assertEquals(3, ShopFixture.dao().queryForEq("modeId", "m1").get(0).getAmount());
        assertEquals("¥170.50", total());

        // Set to 1 first so that minus hits the floor: the number stays 1 and the minimum toast
        // shows.
        number.setText("1");
        row.findViewById(R.id.txt_reduce).performClick();
        assertEquals("1", number.getText().toString());
        assertEquals(cart.getString(R.string.micro_mall_min_value) + "1", ShadowToast.getTextOfLatestToast());

        // A typed 12000 is capped to 9999 both in the field and in the store.
        number.setText("12000");
        assertEquals("9999", number.getText().toString());
        assertEquals(9999, ShopFixture.dao().queryForEq("modeId", "m1").get(0).getAmount());
    }

    @Test
    public void zeroQuantityBlocksTheOrder() {
        ((EditText) row(0).findViewById(R.id.number)).setText("0");
        // With row 0's quantity at 0, submit shows the minimum toast and the cart stays on screen.
        cart.getView().findViewById(R.id.submit).performClick();
        assertEquals(cart.getString(R.string.micro_mall_min_value) + "1", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isVisible());
    }

    @Test
    public void typedZeroKeepsTheStoredQuantityAndTotal() throws Exception {
        ((EditText) row(1).findViewById(R.id.number)).setText("0");
        // A typed 0 is not stored: m1 keeps 2 and the total stays 140.50.
        assertEquals(2, ShopFixture.dao().queryForEq("modeId", "m1").get(0).getAmount());
        assertEquals("¥140.50", total());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() throws Exception {
        row(0).findViewById(R.id.img_delete).performClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The right button cancels, so all three entries remain.
        dialog.findViewById(R.id.apps_message_dialog_right).performClick();
        assertEquals(3, ShopFixture.cart().size());

        row(0).findViewById(R.id.img_delete).performClick();
        // The left button confirms. The 25.50 row goes, leaving 140.50 − 25.50 = 115.00 over two
        // rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        assertEquals(2, ShopFixture.cart().size());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("¥115.00", total());
    }
}
