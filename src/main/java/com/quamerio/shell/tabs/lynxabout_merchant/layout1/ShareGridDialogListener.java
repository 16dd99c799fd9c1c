package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the merchant: shares its title, text, link and picture to the chosen entry.
 */
final class ShareGridDialogListener extends PageShareListener {
    ShareGridDialogListener(LynxAbout_MerchantLayout1DetailFragment fragment, String shareTitle,
            String description, String webPageUrl, Bitmap bitmap, String shareImageUrl) {
        super(fragment.activity, shareTitle, description, webPageUrl, shareImageUrl);
    }
}
