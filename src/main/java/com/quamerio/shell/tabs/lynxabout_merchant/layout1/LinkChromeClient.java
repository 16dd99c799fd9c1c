/*
 * Ties the fragment's progress bar to each progress report of the WebView, showing it below 100
 * and hiding it at 100 or more.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's progress bar while the link page loads.
 */
final class LinkChromeClient extends WebChromeClient {
    final LynxAbout_MerchantLayout1LinkFragment fragment;

    LinkChromeClient(LynxAbout_MerchantLayout1LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For example 40 shows the bar and 100 hides it.
        if (newProgress >= 100) {
            fragment.appsFragmentProgressBartINVISIBLE();
        } else {
            fragment.appsFragmentProgressBarVisiable();
        }
        super.onProgressChanged(view, newProgress);
    }
}
