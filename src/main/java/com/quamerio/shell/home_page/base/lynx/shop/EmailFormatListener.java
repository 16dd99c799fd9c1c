package com.quamerio.shell.home_page.base.lynx.shop;

import android.graphics.Bitmap;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the shop: shares its title, text, link and picture to the chosen entry.
 */
final class EmailFormatListener extends PageShareListener {
    EmailFormatListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, String title, String content, String url, Bitmap bitmap,
            String picPath) {
        super(fragment.mContext, title, content, url, picPath);
    }
}
