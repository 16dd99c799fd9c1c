/*
 * Receives the two query broadcasts of the product list, writes the query into the fragment's
 * fields, switches requestType between its attribute and search values and calls loadProducts(1);
 * any other action does nothing.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamerio.base.vo.ProductConditionBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "productList" (a category, with attribute conditions in list_value) and "productSearch" (a
 * product name in "text") reload the list from page 1 with that query. An empty search is
 * ignored.
 */
final class ProductListReceiver extends BroadcastReceiver {
    final LynxProductListLayout1Fragment fragment;

    ProductListReceiver(LynxProductListLayout1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onReceive(Context context, Intent intent) {
        if ("productList".equals(intent.getAction())) {
            fragment.categoryCode = intent.getStringExtra("categoryCode");
            Serializable values = intent.getSerializableExtra("list_value");
            // A missing extra or any non-ArrayList value yields a new empty list, so this path
            // never leaves attributeConditions null; the elements of the list are not checked.
            if (values instanceof ArrayList) {
                fragment.attributeConditions = (ArrayList<ProductConditionBean>) values;
            } else {
                fragment.attributeConditions = new ArrayList<ProductConditionBean>();
            }
            fragment.requestType = fragment.typeAttribute;
            fragment.loadProducts(1);
        } else if ("productSearch".equals(intent.getAction())) {
            String text = intent.getStringExtra("text");
            // Returns before touching any field, so an empty search keeps the previous name,
            // request type and page.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            fragment.productName = text;
            fragment.requestType = fragment.typeSearch;
            fragment.loadProducts(1);
        }
    }
}
