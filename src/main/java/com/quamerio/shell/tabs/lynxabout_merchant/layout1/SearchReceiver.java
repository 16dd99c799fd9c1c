/*
 * Turns one broadcast into a new query on the merchant list: the action picks which fragment field
 * is written and which searchMode is set, and every action, matched or not, ends by reloading page
 * 1.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the filter pages of the merchant list (all, type, subtype, province, city, district)
 * and the search page ("shopSearch"+appID), sets the list's search mode and value and loads its
 * page 1 again. Modes as the list numbers them: 0 all, 1 type, 2 subtype, 3 province, 4 city,
 * 5 district.
 */
final class SearchReceiver extends BroadcastReceiver {
    final LynxAbout_MerchantLayout1Fragment fragment;
    final String allAction;
    final String categoryAction;
    final String productIdAction;
    final String provinceAction;
    final String cityAction;
    final String areaAction;

    SearchReceiver(LynxAbout_MerchantLayout1Fragment fragment, String allAction,
            String categoryAction, String productIdAction, String provinceAction,
            String cityAction, String areaAction) {
        this.fragment = fragment;
        this.allAction = allAction;
        this.categoryAction = categoryAction;
        this.productIdAction = productIdAction;
        this.provinceAction = provinceAction;
        this.cityAction = cityAction;
        this.areaAction = areaAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The stored action string is the receiver of equals, so a null action matches none of the
        // six and falls to the search branch.
        if (allAction.equals(action)) {
            fragment.searchMode = 0;
        } else if (categoryAction.equals(action)) {
            // Only the field of the matching filter is written; ids from earlier broadcasts stay
            // in the fragment.
            fragment.typeId = intent.getStringExtra("mCategorycode");
            fragment.searchMode = 1;
        } else if (productIdAction.equals(action)) {
            fragment.categoryId = intent.getStringExtra("productId");
            fragment.searchMode = 2;
        } else if (provinceAction.equals(action)) {
            fragment.provinceId = intent.getStringExtra("provinceId");
            fragment.searchMode = 3;
        } else if (cityAction.equals(action)) {
            fragment.cityId = intent.getStringExtra("cityId");
            fragment.searchMode = 4;
        } else if (areaAction.equals(action)) {
            fragment.area = intent.getStringExtra("area");
            fragment.searchMode = 5;
        } else {
            // Any other action is taken as a search: searchMode is left as it was, and SearchWord
            // runs before the reload.
            fragment.searchText = intent.getStringExtra("text");
            fragment.SearchWord();
        }
        // Runs after every branch, so a search reloads too, after SearchWord.
        fragment.initListData(true, true, 1);
    }
}
