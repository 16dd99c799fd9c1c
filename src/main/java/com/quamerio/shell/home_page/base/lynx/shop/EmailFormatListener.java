package com.quamerio.shell.home_page.base.lynx.shop;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/** An entry of the share menu was chosen: the menu closes and the shop is shared. */
final class EmailFormatListener implements ShareSelectListener {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;
    final String title;
    final String content;
    final String url;
    final Bitmap bitmap;
    final String picPath;

    EmailFormatListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, String title, String content, String url, Bitmap bitmap,
            String picPath) {
        this.fragment = fragment;
        this.title = title;
        this.content = content;
        this.url = url;
        this.bitmap = bitmap;
        this.picPath = picPath;
    }

    @Override
    public void Back(int type) {
        fragment.share_dialog.dismiss();
        ShareManager.getInstance().showShare(fragment.mContext, title, content, url, picPath, false);
    }
}
