package com.quamerio.shell.home_page.base.lynx.products;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamerio.base.vo.ProductConditionBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "productList" (a category with attribute conditions in list_value) and "productSearch" (a
 * product name in "text") reload the page from page 1 with that query. An empty search is
 * ignored.
 */
final class NoFragmentBroadcastReceiver extends BroadcastReceiver {
	final Home_PageBaseLynxProductsListNoFragment fragment;

	NoFragmentBroadcastReceiver(Home_PageBaseLynxProductsListNoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onReceive(Context context, Intent intent) {
		if ("productList".equals(intent.getAction())) {
			fragment.categoryCode = intent.getStringExtra("categoryCode");
			fragment.conditions.clear();
			Serializable values = intent.getSerializableExtra("list_value");
			if (values instanceof ArrayList) {
				fragment.conditions.addAll((ArrayList<ProductConditionBean>) values);
			}
			fragment.searchMode = fragment.attributeMode;
			fragment.loadProducts(1);
		} else if ("productSearch".equals(intent.getAction())) {
			String text = intent.getStringExtra("text");
			if (TextUtils.isEmpty(text)) {
				return;
			}
			fragment.productName = text;
			fragment.searchMode = fragment.productNameMode;
			fragment.loadProducts(1);
		}
	}
}
