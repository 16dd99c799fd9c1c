package com.quamerio.base.utilities;

import android.graphics.Bitmap;

/**
 * Gets the round bitmap of ImageLoader3.synImageRound, or null when loading failed.
 */
public interface RoundCallback {

    void imageLoaded(Bitmap bitmap, String imageUrl);
}
