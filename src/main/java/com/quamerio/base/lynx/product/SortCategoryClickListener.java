/*
 * Reacts to a tap on a subcategory in the sort fragment in two steps. First it broadcasts an
 * Intent with action productList that carries a tab id and the subcategory code. Then it pushes a
 * new products list fragment, with arguments built from that subcategory, onto the sort fragment's
 * navigationFragment. Taps at or past the end of subCategories do nothing.
 */
package com.quamerio.base.lynx.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment;

import java.util.ArrayList;

/**
 * 第一个分类进行分类的实现
 */
final class SortCategoryClickListener implements AdapterView.OnItemClickListener {
    final LynxProductListLayoutSortFragment sortFragment;

    SortCategoryClickListener(
            LynxProductListLayoutSortFragment lynxProductListLayoutSortFragment) {
        this.sortFragment = lynxProductListLayoutSortFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Clicks past the end of subCategories are ignored.
        if (position < this.sortFragment.subCategories.size()) {
            Intent intent = new Intent();
            // list_value is sent as an empty Object array. customizeTabId here comes from the sort
            // fragment itself, not from the tapped subcategory as in the pushed fragment's
            // arguments.
            intent.putExtra("list_value",
                    new ArrayList<Object>().toArray());
            intent.putExtra("customizeTabId", this.sortFragment.customizeTabId);
            intent.putExtra("categoryCode", this.sortFragment.subCategories.get(position).getCode());
            intent.setAction("productList");
            this.sortFragment.activity.sendBroadcast(intent);
			
			Home_PageBaseLynxProductsListFragment productsListFragment = new Home_PageBaseLynxProductsListFragment();
			Bundle arguments = new Bundle();
			
			// customizeTabId, categoryCode and bigCategoryName all come from the clicked subcategory.
			arguments.putString("customizeTabId",this.sortFragment.subCategories.get(position).getCustomizeTabId());
			// REGUST_TYPEs and fromMore are fixed strings passed through to the list fragment
			// unchanged.
			arguments.putString("REGUST_TYPEs","1");
			arguments.putString("fromMore","fromMore");
			String code = this.sortFragment.subCategories.get(position).getCode();
			arguments.putString("categoryCode", code);
			arguments.putString("bigCategoryName", this.sortFragment.subCategories.get(position).getItemName());
			productsListFragment.setArguments(arguments);
			this.sortFragment.navigationFragment.push(productsListFragment,true);
        }
    }
}
