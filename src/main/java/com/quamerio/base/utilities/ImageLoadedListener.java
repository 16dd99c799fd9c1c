package com.quamerio.base.utilities;

/**
 * Told when ImageLoader3 has loaded an image: bitmap is the Bitmap, or null when loading failed.
 */
public interface ImageLoadedListener {

    void imageLoaded(Object bitmap, String imageUrl);
}
