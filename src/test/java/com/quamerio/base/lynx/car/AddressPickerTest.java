/*
 * Robolectric tests of the order form's address fields against a shop stub server. setUp puts one
 * tea item in the cart, opens the cart on the member tab and submits it to reach the order form.
 * pick taps a field, waits for the pushed picker's list and clicks the wanted row. The test checks
 * the province-first rule, the text after each pick, the district id, the total once fees arrive,
 * and that choosing another province clears city and district.
 */
package com.quamerio.base.lynx.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.car.area.AreaFragment;
import com.quamerio.base.lynx.car.area.Mine_GetCityFragment;
import com.quamerio.base.lynx.car.area.Mine_GetProviceFragment;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The order form's province, city and district pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    private StubServer server;
    private AppsRootFragment member;
    private LynxProductListLayout1SubmitOrderCarFragment form;

    @Before
    public void setUp() throws Exception {
        server = ShopFixture.start();
        // Two of one 30.00 item from shop 1, so the goods come to 60.00.
        ShopFixture.addToCart("p1", "m1", "250克", 30f, 2, "泰山红茶", "1", "泰山特产店");
        member = ShopFixture.memberTab();
        LynxProductListLayout1CarFragment cart = ShopFixture.push(member, new LynxProductListLayout1CarFragment());
        cart.getView().findViewById(R.id.submit).performClick();
        // 50 ms of idling lets the order form be pushed before it is looked up.
        StubBackend.idleFor(50);
        form = ShopFixture.page(member, LynxProductListLayout1SubmitOrderCarFragment.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the form's field, waits for the picker's list and picks the entry named name. */
    private void pick(int field, Class<? extends AppsFragment> pickerClass, String name) throws Exception {
        form.getView().findViewById(field).performClick();
        StubBackend.idleFor(50);
        AppsFragment picker = ShopFixture.page(member, pickerClass);
        final ListView list = (ListView) picker.getView().findViewById(R.id.listview);
        // Waits until the list holds at least one data row beyond its header and footer rows,
        // because the picker fills the list from the server.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // Scans data rows only, from the first after the headers to the last before the footers.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(name)) {
                // The position and id passed are the adapter index, header rows included.
                list.performItemClick(row, i, i);
                StubBackend.idleFor(50);
                return;
            }
        }
        // Reached only when no data row's text equals name.
        throw new AssertionError(name + " not listed");
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void provinceCityAndDistrictArePickedFromTheServersLists() throws Exception {
        form.getView().findViewById(R.id.addr_city).performClick();
        // Choosing a city before a province is refused with a toast that asks for the province
        // first.
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());

        pick(R.id.addr_province, Mine_GetProviceFragment.class, "山东省");
        assertEquals("山东省", text(R.id.addr_province));
        pick(R.id.addr_city, Mine_GetCityFragment.class, "泰安市");
        assertEquals("泰安市", text(R.id.addr_city));
        // Cleared so the wait below ends on the fees fetched after the district pick, not on an
        // earlier value.
        form.fees = null;
        pick(R.id.addr_district, AreaFragment.class, "岱岳区");
        assertEquals("岱岳区", text(R.id.addr_district));
        // The district id comes from the stub's list.
        assertEquals("370911", form.getDistrictInfo().getDistrictId());
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.fees != null;
            }
        });
        // The 5.00 above the goods' 2 × 30.00 = 60.00 arrives with the fees.
        assertEquals("¥65.00", text(R.id.product_list_total_prices));

        // Picking another province clears the city text and the district info.
        pick(R.id.addr_province, Mine_GetProviceFragment.class, "北京市");
        assertEquals("", text(R.id.addr_city));
        assertNull(form.getDistrictInfo());
    }
}
