package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

/**
 * An ImageView that loads its picture from an address (see BitmapLoadTask). A view reused for
 * another address shows only the picture of the last address asked for.
 */
public class AppsImageView extends ImageView {
    /** The address whose picture this view should show now. */
    String currentUrl;

    public AppsImageView(Context context) {
        super(context);
    }

    public AppsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startLoadImage(String url, int position, boolean useCache) {
        startLoadImage(url, position, useCache, (Map<String, Object>) null);
    }

    /**
     * Shows the picture at url as it is. position is the caller's row or page and does not
     * change the loading; useCache reuses a bitmap already in cache.
     */
    public void startLoadImage(String url, int position, boolean useCache, Map<String, Object> cache) {
        load(url, useCache, cache, false);
    }

    /**
     * Shows the picture at url scaled to this view's width (the screen width before layout),
     * keeping its proportions.
     */
    public void startReSizeLoadImage(String url, int position, boolean useCache, Map<String, Object> cache) {
        load(url, useCache, cache, true);
    }

    /** Shows the picture at url as it is (kept in the cache). */
    public void startLoadImagePiasso(Context context, String url) {
        load(url, true, null, false);
    }

    /** Shows the drawable resource resId as the background, with no picture over it. */
    public void setImageViewBackgroundResource(int resId) {
        currentUrl = null;
        setImageDrawable(null);
        setBackgroundResource(resId);
    }

    private void load(final String url, boolean useCache, Map<String, Object> cache, final boolean resize) {
        currentUrl = url;
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new BitmapLoadTask(getContext(), url, cache) {
            @Override
            void onLoaded(Bitmap bitmap) {
                if (!url.equals(currentUrl)) {
                    return;
                }
                setImageBitmap(resize ? scaleToWidth(bitmap, getWidth()) : bitmap);
            }
        }.start(useCache);
    }

    /**
     * The bitmap scaled to width (the screen width when width is 0) with its proportions kept.
     */
    Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        if (height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
