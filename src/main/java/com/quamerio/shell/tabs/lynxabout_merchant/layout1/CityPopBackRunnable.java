package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

/**
 * Run shortly after the city page has broadcast its province: closes the filter pages, back to the merchant list, which loads the
 * filtered list.
 */
final class CityPopBackRunnable implements Runnable {
    final LynxAbout_MerchantLayout1CityFragment fragment;

    CityPopBackRunnable(LynxAbout_MerchantLayout1CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigationFragment.finish();
    }
}
