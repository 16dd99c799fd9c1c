package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of a merchant: closes it and shares the merchant's title, text and link.
 */
final class ShareGridDialogListener implements ShareSelectListener {
    final LynxAbout_MerchantLayout1DetailFragment fragment;
    final String shareTitle;
    final String description;
    final String webPageUrl;
    final Bitmap bitmap;
    final String shareImageUrl;

    ShareGridDialogListener(LynxAbout_MerchantLayout1DetailFragment fragment, String shareTitle,
            String description, String webPageUrl, Bitmap bitmap, String shareImageUrl) {
        this.fragment = fragment;
        this.shareTitle = shareTitle;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.bitmap = bitmap;
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public void Back(int type) {
        fragment.dialog.dismiss();
        ShareManager.getInstance().showShare(fragment.activity, shareTitle, description, webPageUrl,
                shareImageUrl, false);
    }
}
