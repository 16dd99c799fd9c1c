/*
 * Image-loader callback that waits for the shop picture before opening the share dialog. On
 * success it passes the loaded bitmap and its URL to showShareDialogNow; on failure it opens the
 * dialog anyway with no picture. The title, text, link and flag captured at construction are
 * forwarded unchanged in both cases.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The shop picture for the share has loaded (or not): the share menu opens with what there is. */
final class EmailLengthListener extends SimpleImageLoadingListener {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;
    final String title;
    final String content;
    final String url;
    final String bitmapUrl;
    final boolean flag;

    EmailLengthListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, String title, String content, String url, String bitmapUrl,
            boolean flag) {
        this.fragment = fragment;
        this.title = title;
        this.content = content;
        this.url = url;
        this.bitmapUrl = bitmapUrl;
        this.flag = flag;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.showShareDialogNow(title, content, url, loadedImage, bitmapUrl, flag);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Both picture arguments are null here, so the share still opens, without an image.
        fragment.showShareDialogNow(title, content, url, null, null, flag);
    }
}
