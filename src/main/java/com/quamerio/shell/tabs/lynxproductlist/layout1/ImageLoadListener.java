/*
 * Reacts to the image loader's callbacks for a row picture: a failure removes the view's
 * background, and completion adds nothing to what the loader itself does.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A row's picture: shown when loaded; a picture that fails leaves the row without one.
 */
final class ImageLoadListener extends SimpleImageLoadingListener {
    final ProductListAdapter adapter;

    ImageLoadListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A null view is skipped; otherwise the background drawable is removed so the row keeps no
        // background picture.
        if (view != null) {
            view.setBackgroundDrawable(null);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
