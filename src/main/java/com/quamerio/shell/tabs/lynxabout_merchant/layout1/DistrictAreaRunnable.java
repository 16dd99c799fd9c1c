package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

/**
 * Run shortly after the district page has broadcast the chosen district: closes the filter pages, back to the merchant list, which loads the
 * filtered list.
 */
final class DistrictAreaRunnable implements Runnable {
    final LynxAbout_MerchantLayout1DistrictFragment fragment;

    DistrictAreaRunnable(LynxAbout_MerchantLayout1DistrictFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigationFragment.finish();
    }
}
