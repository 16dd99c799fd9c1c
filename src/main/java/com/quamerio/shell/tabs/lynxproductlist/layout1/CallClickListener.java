/*
 * Reads the product's phone number at tap time and hands it, with the adapter, to
 * ProductListAdapter.callPhone; the product is the one captured when the listener was built.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.view.View;

import com.quamerio.base.vo.SpecialPhotoInfoTabVO;

/**
 * The phone button of a consult product's row: calls its number.
 */
final class CallClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final SpecialPhotoInfoTabVO.SpecialPageInfo product;

    CallClickListener(ProductListAdapter adapter, SpecialPhotoInfoTabVO.SpecialPageInfo product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        ProductListAdapter.callPhone(adapter, product.getTelNum());
    }
}
