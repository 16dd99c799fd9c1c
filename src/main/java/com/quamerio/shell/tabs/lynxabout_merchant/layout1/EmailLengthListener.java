package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.PopupWindow;

/**
 * Told when the merchant's "more" popup (share, message) closes; the popup is kept for the next
 * time, nothing else changes.
 */
final class EmailLengthListener implements PopupWindow.OnDismissListener {
    final LynxAbout_MerchantLayout1DetailFragment fragment;

    EmailLengthListener(LynxAbout_MerchantLayout1DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
