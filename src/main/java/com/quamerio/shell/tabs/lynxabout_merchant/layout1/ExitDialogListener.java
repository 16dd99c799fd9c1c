/*
 * Built with the share text, page address, picture address and a flag when loading starts.
 * Whichever way loading ends, it closes the loading dialog and passes the stored values to
 * showShareGridDialog.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Waits for the merchant's share picture, then opens the share grid (without a picture when it
 * could not be loaded).
 */
final class ExitDialogListener extends SimpleImageLoadingListener {
    final LynxAbout_MerchantLayout1DetailFragment fragment;
    final String shareTitle;
    final String description;
    final String webPageUrl;
    final String shareImageUrl;
    final boolean fromAdapter;

    ExitDialogListener(LynxAbout_MerchantLayout1DetailFragment fragment, String shareTitle,
            String description, String webPageUrl, String shareImageUrl, boolean fromAdapter) {
        this.fragment = fragment;
        this.shareTitle = shareTitle;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.shareImageUrl = shareImageUrl;
        this.fromAdapter = fromAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        fragment.onCancelLoadingDialog();
        // The loaded bitmap becomes the share picture; shareImageUrl is passed alongside it.
        LynxAbout_MerchantLayout1DetailFragment.showShareGridDialog(fragment, shareTitle, description, webPageUrl, bitmap, shareImageUrl);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        fragment.onCancelLoadingDialog();
        // A failed load still opens the grid, with null in place of the bitmap; the fail reason is
        // not looked at.
        LynxAbout_MerchantLayout1DetailFragment.showShareGridDialog(fragment, shareTitle, description, webPageUrl, null, shareImageUrl);
    }
}
