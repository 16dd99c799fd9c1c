package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Map;

/**
 * An image view that takes the size its picture is fitted to (fitSize) instead of the size of
 * the picture. The home page carousels show their pictures as its background, fitted to the
 * screen width.
 */
public class AppsFitnessImageView extends AppsImageView {
    /** What the view shows, as the caller marks it (e.g. its placeholder picture). */
    public int imageType;
    private int fitWidth;
    private int fitHeight;

    public AppsFitnessImageView(Context context) {
        super(context);
    }

    public AppsFitnessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsFitnessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the picture at url and shows it filling size[0] x size[1] pixels.
     */
    public void startLoadImage(final String url, int position, boolean useCache, final int[] size) {
        currentUrl = url;
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setScaleType(ScaleType.CENTER_CROP);
        fitSize(null, size);
        new BitmapLoadTask(getContext(), url, null) {
            @Override
            void onLoaded(Bitmap bitmap) {
                if (url.equals(currentUrl)) {
                    setImageBitmap(bitmap);
                }
            }
        }.start(useCache);
    }

    /**
     * Home page carousel picture: loads url, shows it as the background and fits the view to the
     * screen width with the picture's proportions. The bitmap is kept in cache under url.
     */
    public void startReSizeLoadImageForHp1415(final String url, int position, boolean useCache,
            Map<String, Object> cache) {
        currentUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new BitmapLoadTask(getContext(), url, cache) {
            @Override
            void onLoaded(Bitmap bitmap) {
                if (!url.equals(currentUrl)) {
                    return;
                }
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                setImageViewBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                fitSize(bitmap, new int[] { width, height });
            }
        }.start(useCache);
    }

    public void setImageViewBackgroundDrawable(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    /** Shows the drawable resId as the background instead of a loaded picture. */
    public void setImageViewBackgroud(int resId) {
        currentUrl = null;
        setImageDrawable(null);
        setBackgroundResource(resId);
    }

    /**
     * Makes the view size[0] x size[1] pixels (where its parent allows) for the picture bitmap.
     */
    public void fitSize(Bitmap bitmap, int[] size) {
        fitWidth = size[0];
        fitHeight = size[1];
        requestLayout();
    }

    public void setAppsFitnessImageViewImagebackgroudNull() {
        currentUrl = null;
        setBackgroundDrawable(null);
        setImageDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitWidth > 0 && fitHeight > 0) {
            setMeasuredDimension(resolveSize(fitWidth, widthMeasureSpec),
                    resolveSize(fitHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
