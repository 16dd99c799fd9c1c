/*
 * Shows the home model's product classes in a grid and opens a product list when a cell is
 * released. Cell taps are not handled through the grid's item click callback; instead
 * onInterceptTouchEvent acts on each release, using the cell index that the adapter holds in its
 * count field. Index 7 opens the sort list fragment when there are more than eight classes, and
 * otherwise the class at that index opens its own product list. showUi must have run first,
 * because it creates the adapter and sets the data that the touch handler reads.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayoutSortFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment;
import com.quamerio.shell.home_page.base.lynx3.adapter.ProductClassAdapter;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.ProductClass;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class ProductClassGridView extends LynxBaseViewLynx3 implements AdapterView.OnItemClickListener {
    /**
     * Created on the first showUi that finds classes, and reused for every later call.
     */
    private ProductClassAdapter adapter;
    private Context context;
    private GridView productGrid;

    public ProductClassGridView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    public ProductClassGridView(Context context, AppsRootFragment fragment) {
        super(context);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    @Override
    public final void init() {
        // Inflated with a null root, so it carries no parent layout params. It is then added below
        // with match-parent params.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.fragment_home_page_base_category_view4, null);
        // Item clicks are routed to this view, but onItemClick does nothing; navigation happens in
        // onInterceptTouchEvent.
        this.productGrid = (GridView) itemView.findViewById(R.id.grid_product);
        this.productGrid.setOnItemClickListener(this);
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on every touch event that passes through this view, not only on release.
        setFocusableInTouchMode(true);
        // This runs once per release and not on down or move.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The index is the cell the finger went down on, which the cell's touch listener
            // records in the adapter's count field. The adapter is only created in showUi, so
            // showUi must have run before a touch arrives.
            int index = this.adapter.count;
            List<ProductClass> productclassList = this.mHomeModel.getProductClass();
            // Cell 7 acts as a "more" cell only when there are more than eight classes: with 10
            // classes, index 7 opens the sort list fragment instead of class 7.
            if (index == 7 && productclassList.size() > 8) {
                CommonUtils.lynxProductListFlag = false;
                LynxProductListLayoutSortFragment fragment = new LynxProductListLayoutSortFragment();
                Bundle bundle = new Bundle();
                // The sort fragment gets its tab id from the stored product-list info and is told
                // it was opened from the home page.
                bundle.putString("customizeTabId", CommonUtils.getLynxProductListFragmentInfo(this.mContext).getCustomizeTabId());
                bundle.putString("fromPage", "Home");
                fragment.setArguments(bundle);
                this.mFragment.navigationFragment.pushNext(fragment, true);
            } else if (index >= 7 || index <= productclassList.size()) {
                if (index < productclassList.size()) {
                    ProductClass productclass = productclassList.get(index);
                    Home_PageBaseLynxProductsListFragment home_PageBaseLynxProductsListFragment = new Home_PageBaseLynxProductsListFragment();
                    Bundle bundle = new Bundle();
                    // The class id, code and item name are passed on, with REGUST_TYPEs fixed to
                    // "1".
                    bundle.putString("customizeTabId", productclass.getId());
                    bundle.putString("REGUST_TYPEs", "1");
                    bundle.putString("categoryCode", productclass.getCode());
                    bundle.putString("bigCategoryName", productclass.getItemName());
                    home_PageBaseLynxProductsListFragment.setArguments(bundle);
                    this.mFragment.navigationFragment.pushNext(home_PageBaseLynxProductsListFragment, true);
                }
            }
        }
        // The result comes from the superclass, so this method only reacts to the gesture and
        // leaves the interception decision to the superclass.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void showUi() {
        // A null model leaves the view and the adapter exactly as they were.
        if (this.mHomeModel != null) {
            List<ProductClass> products = this.mHomeModel.getProductClass();
            // A missing or empty class list hides the whole view and leaves the adapter
            // untouched.
            if (products == null || products.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            List<ProductClass> relist = this.mHomeModel.getProductClass();
            if (relist == null) {
                this.productGrid.setVisibility(View.GONE);
            } else {
                this.productGrid.setVisibility(View.VISIBLE);
            }
            // The adapter is created once; later calls hand the new list to it through setData.
            if (this.adapter == null) {
                this.adapter = new ProductClassAdapter(this.context, relist);
                this.productGrid.setAdapter(this.adapter);
            } else {
                this.adapter.setData(relist);
            }
            setFocusableInTouchMode(true);
        }
    }
}
