/*
 * Takes the address from a value callback, ignores null, stores the final address in defaultLink
 * and loads it.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import com.quamerio.base.utilities.ICallbackValue;

/**
 * Opens the address that tabs_getLinkWeb gave (with http:// when it has no scheme).
 */
final class LinkResultCallback implements ICallbackValue<String> {
    final LynxAbout_MerchantLayout1LinkFragment fragment;

    LinkResultCallback(LynxAbout_MerchantLayout1LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String link) {
        if (link == null) {
            return;
        }
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            link = "http://" + link;
        }
        fragment.defaultLink = link;
        fragment.webView.loadUrl(link);
    }
}
