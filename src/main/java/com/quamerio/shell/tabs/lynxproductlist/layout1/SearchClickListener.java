/*
 * On a click, pushes a newly created LynxProductListLayoutSearchFragment onto the fragment's
 * navigationFragment. That stack must exist when the click arrives, and every click builds a new
 * search page.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayoutSearchFragment;

/**
 * The search bar: opens the product search page.
 */
final class SearchClickListener implements View.OnClickListener {
    final LynxProductListLayout1Fragment fragment;

    SearchClickListener(LynxProductListLayout1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigationFragment.pushNext(new LynxProductListLayoutSearchFragment(), true);
    }
}
