package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

/**
 * Run shortly after the district page has broadcast its city: closes the filter pages, back to the merchant list, which loads the
 * filtered list.
 */
final class DistrictCityRunnable implements Runnable {
    final LynxAbout_MerchantLayout1DistrictFragment fragment;

    DistrictCityRunnable(LynxAbout_MerchantLayout1DistrictFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigationFragment.finish();
    }
}
