/*
 * Small working replacement for the outside image download library com.remote.image; the app
 * only makes one.
 */
package com.remote.image;

import android.content.Context;

public class ImageFetcher {

    public ImageFetcher(Context context) {
    }
}
