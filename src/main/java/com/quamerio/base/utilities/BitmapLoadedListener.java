package com.quamerio.base.utilities;

import android.graphics.Bitmap;

/** Told when ImageLoader3.loadBitmap has a picture (null when loading failed). */
public interface BitmapLoadedListener {
    void OnBitmapLoaded(Bitmap bitmap, String path);
}
