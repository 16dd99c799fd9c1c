/*
 * On a click, pushes a newly built LynxProductListLayoutSortFragment onto the fragment's
 * navigation stack. The fragment's navigationFragment must already be set, and each click creates
 * a fresh page.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayoutSortFragment;

/**
 * The menu button of the navigation bar: opens the category browser.
 */
final class RightMenuClickListener implements View.OnClickListener {
    final LynxProductListLayout1Fragment fragment;

    RightMenuClickListener(LynxProductListLayout1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigationFragment.pushNext(new LynxProductListLayoutSortFragment(), true);
    }
}
