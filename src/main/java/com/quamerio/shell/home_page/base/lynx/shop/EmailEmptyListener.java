package com.quamerio.shell.home_page.base.lynx.shop;

import android.widget.PopupWindow;

/** The shop's more-menu (share, SMS) closed; it is kept for the next open, nothing to undo. */
final class EmailEmptyListener implements PopupWindow.OnDismissListener {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;

    EmailEmptyListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
