package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the merchant list's searchText equal to what is typed in its search box.
 */
final class SearchTextWatcher implements TextWatcher {
    final LynxAbout_MerchantLayout1Fragment fragment;

    SearchTextWatcher(LynxAbout_MerchantLayout1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchText = s.toString().trim();
    }
}
