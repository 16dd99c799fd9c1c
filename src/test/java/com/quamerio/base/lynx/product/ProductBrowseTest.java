/*
 * Drives the shop tab's browsing pages under Robolectric against a stub server: a category page,
 * an attribute filter pushed over it, and a search page pushed over the product list. Each path
 * ends in a product list. setUp starts the server and tearDown stops it. Each test opens a tab
 * activity through StubBackend, then waits with idleUntil or idleFor for the asynchronous loads
 * before it asserts. The helpers top, tapRow and rowsOf find the page that shows, tap a row and
 * wait until a list page holds a given number of products, so each test reads as a chain of taps
 * and checks.
 */
package com.quamerio.base.lynx.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment;
import com.quamerio.shell.tabs.lynxproductlist.layout1.LynxProductListLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Categories, the attribute filter and the search page, each ending in a product list. */
@RunWith(RobolectricTestRunner.class)
public class ProductBrowseTest {

    /**
     * Started before and stopped after every test, so each test talks to its own server.
     */
    private StubServer server;
    /**
     * Set by each test, directly or through openConditions, by StubBackend.openTab; top() reads
     * this activity's fragment manager.
     */
    private AppsFragmentContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page on top of the tab's stack: the one fragment that shows. */
    private Fragment top() {
        // Keeps the last visible fragment in the manager's list order, so if several are visible
        // the one listed last wins; returns null if none is visible.
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The manager's list can hold null slots, so they are skipped before isVisible is
            // called.
            if (f != null && f.isVisible()) {
                top = f;
            }
        }
        return top;
    }

    /** Taps the row at this position of a shown list or grid. */
    private static void tapRow(android.widget.AbsListView list, int position) {
        // Builds a fresh row view from the adapter instead of using a laid-out child, so a row
        // need not be on screen; the position is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The products a pushed list page shows, once it shows n of them. */
    private ListAdapter rowsOf(final Fragment page, final int n) throws Exception {
        // Counts only product rows: count minus header and footer views must equal n, e.g. one
        // header, no footer and 3 adapter items gives 3 - 1 - 0 = 2; getView() is null until the
        // page has created its view.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView rows = page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.listView);
                return rows != null && rows.getAdapter() != null && rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == n;
            }
        }));
        // Returns the ListView's own adapter, which still includes header rows, so the tests read
        // the first product at getItem(1).
        return ((ListView) page.getView().findViewById(R.id.listView)).getAdapter();
    }

    @Test
    public void twoCategoryLevelsLeadToTheSubcategorysProducts() throws Exception {
        activity = StubBackend.openTab(LynxProductListLayoutSortFragment.class.getName(), "1002", "LynxProductList", "分类");
        final LynxProductListLayoutSortFragment sort = (LynxProductListLayoutSortFragment) activity.rootFragment;
        // The stub data has two top categories; the wait ends once the first one's two
        // subcategories arrive, the first coded 0101.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sort.subCategories != null && sort.subCategories.size() == 2;
            }
        }));
        assertEquals(2, sort.categories.size());
        assertEquals("0101", sort.subCategories.get(0).getCode());

        // Tapping the second category reloads the subcategories in place, which the wait sees as
        // the first code turning to 0201.
        tapRow((android.widget.AbsListView) sort.getView().findViewById(R.id.homepage_produt_sort_left), 1);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "0201".equals(sort.subCategories.get(0).getCode());
            }
        }));
        // Tapping the second subcategory pushes a product list; the 100 ms idle lets that
        // transaction settle before top() is read.
        tapRow((android.widget.AbsListView) sort.getView().findViewById(R.id.homepage_produt_sort_grid), 1);
        StubBackend.idleFor(100);
        assertTrue(top() instanceof Home_PageBaseLynxProductsListFragment);
        ListAdapter rows = rowsOf(top(), 2);
        // Both listed products carry 0202, the code of the subcategory that was tapped.
        assertEquals("0202", ((SpecialPhotoInfoTabVO.SpecialPageInfo) rows.getItem(1)).getCategoryCode());
        assertEquals("0202", ((SpecialPhotoInfoTabVO.SpecialPageInfo) rows.getItem(2)).getCategoryCode());
    }

    @Test
    public void theBlankCellAfterTheLastCategoryDoesNothing() throws Exception {
        activity = StubBackend.openTab(LynxProductListLayoutSortFragment.class.getName(), "1002", "LynxProductList", "分类");
        final LynxProductListLayoutSortFragment sort = (LynxProductListLayoutSortFragment) activity.rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // For two categories the adapter reports three cells, the third a blank filler at
                // position 2.
                return sort.categoryAdapter != null && sort.categoryAdapter.getCount() == 3;
            }
        }));
        // Tapping the filler must leave the selection on the first category, position 0.
        tapRow((android.widget.AbsListView) sort.getView().findViewById(R.id.homepage_produt_sort_left), 2);
        assertEquals(0, sort.categoryAdapter.selectedPosition);
    }

    @Test
    public void checkingAnAttributeValueUnchecksTheOneCheckedBefore() throws Exception {
        ExpandableListView groups = openConditions(new LynxProductListLayoutConditionFragment(), new Bundle());
        // Expanding group 1 adds its value grid as a child, which becomes the third child view
        // (index 2) after the two group headers.
        groups.expandGroup(1);
        StubBackend.idleFor(100);
        android.widget.GridView values = (android.widget.GridView) groups.getChildAt(2);
        // The first value, at index 0, starts checked before any tap.
        assertTrue(((CheckBox) values.getChildAt(0)).isChecked());
        // Clicking the third value must move the single check from index 0 to index 2.
        values.getChildAt(2).performClick();
        StubBackend.idleFor(100);
        assertEquals("礼盒", ((CheckBox) values.getChildAt(2)).getText().toString());
        assertTrue(((CheckBox) values.getChildAt(2)).isChecked());
        assertFalse(((CheckBox) values.getChildAt(0)).isChecked());
    }

    @Test
    public void attributeFilterListsTheMatchingProducts() throws Exception {
        LynxProductListLayoutConditionFragment condition = new LynxProductListLayoutConditionFragment();
        Bundle args = new Bundle();
        // smallCategoryName and fromMore are extra arguments; openConditions adds the category
        // code and tab id to the same Bundle.
        args.putString("smallCategoryName", "茶叶");
        args.putString("fromMore", "fromMore");
        ExpandableListView groups = openConditions(condition, args);
        ProductConditionExpandableAdapter adapter = (ProductConditionExpandableAdapter) groups.getExpandableListAdapter();
        assertEquals("包装", adapter.conditionList.get(1).getAttributeKey());
        // A group's values arrive as one comma-separated string; the value at index 2 is the one
        // checked below.
        assertEquals("全部,罐装,礼盒", adapter.conditionList.get(1).getAttributeValue());
        // Calling the adapter's view methods directly, without layout, makes it build the value
        // grid whose third CheckBox is then checked.
        adapter.getGroupView(1, true, null, groups);
        ListAdapter values = ((android.widget.GridView) adapter.getChildView(1, 0, true, null, groups)).getAdapter();
        ((CheckBox) values.getView(2, null, groups)).setChecked(true);
        // getList_Value holds the checked values per group, so group 1 now lists the third value
        // first.
        assertEquals("礼盒", adapter.getList_Value().get(1).get(0));

        // The confirm button pushes a product list filtered by the checked value; the stub has one
        // product that matches it.
        condition.getView().findViewById(R.id.condition_btn_sure).performClick();
        StubBackend.idleFor(100);
        ListAdapter rows = rowsOf(top(), 1);
        assertEquals("定制茶礼", ((SpecialPhotoInfoTabVO.SpecialPageInfo) rows.getItem(1)).getProductName());
    }

    @Test
    public void searchPageSendsTheNameAndRefusesAnEmptyOne() throws Exception {
        activity = StubBackend.openTab(LynxProductListLayout1Fragment.class.getName(), "1002", "LynxProductList", "商城");
        final Fragment list = activity.rootFragment;
        // Waits for the five products of the unfiltered list before the search page is pushed on
        // top of it.
        rowsOf(list, 5);
        LynxProductListLayoutSearchFragment search = new LynxProductListLayoutSearchFragment();
        activity.rootFragment.pushNext(search, true);
        StubBackend.idleFor(100);
        View page = search.getView();

        // With the field empty the search is refused with a toast, and the search page stays on
        // top.
        page.findViewById(R.id.search_tv_search).performClick();
        StubBackend.idleFor(300);
        assertEquals(activity.getString(R.string.product_search_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(top() == search);

        ((EditText) page.findViewById(R.id.search_et_search)).setText("核桃");
        // A non-empty name sends the search; the results replace the rows of the same list
        // fragment, which then holds one product.
        page.findViewById(R.id.search_tv_search).performClick();
        ListAdapter rows = rowsOf(list, 1);
        assertEquals("泰山核桃", ((SpecialPhotoInfoTabVO.SpecialPageInfo) rows.getItem(1)).getProductName());
        // After the results arrive the search page is taken off, so the list is on top again.
        StubBackend.idleFor(200);
        assertTrue(top() == list);
    }

    /** Opens the attribute filter of category 0201 over the sort tab and waits for its two groups. */
    private ExpandableListView openConditions(LynxProductListLayoutConditionFragment condition, Bundle args)
            throws Exception {
        activity = StubBackend.openTab(LynxProductListLayoutSortFragment.class.getName(), "1002", "LynxProductList", "分类");
        args.putString("code", "0201");
        args.putString("customizeTabId", "1002");
        condition.setArguments(args);
        // visibleState is static and must be set before the push; nothing here resets it
        // afterwards.
        LynxProductListLayoutConditionFragment.visibleState = 1;
        // Pushes the filter onto the tab's navigation stack above the category page.
        activity.rootFragment.pushNext(condition, true);
        StubBackend.idleFor(100);
        final ExpandableListView groups = (ExpandableListView) condition.getView().findViewById(R.id.expandablelist);
        // The stub data gives category 0201 two attribute groups; the wait ends once the adapter
        // reports both.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2;
            }
        }));
        return groups;
    }
}
