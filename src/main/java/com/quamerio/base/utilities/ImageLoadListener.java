package com.quamerio.base.utilities;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when ImageLoader3.synImageRound has finished for imageView.
 */
public abstract class ImageLoadListener {

    public abstract void onImageFinished(String url, ImageView imageView, Bitmap bitmap,
            boolean isSuccess);
}
