package com.quamerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Sets pictures loaded by URL (through universal-image-loader) as view backgrounds.
 */
public class ImageLoader2 {

    /** Loads url at about width x height and sets it as the view's background. */
    public static void setBitmapWithURL(ImageView imageView, String url, int width, int height) {
        ImageLoader3.loader(imageView.getContext()).displayImage(url,
                new BackgroundAware(imageView), ImageLoader3.options(true),
                new ImageSize(width, height), null, null);
    }

    /** Loads url at its own size and sets it as the view's background. */
    public static void setBitmapWithURLNoScale(ImageView imageView, String url) {
        ImageLoader3.loader(imageView.getContext()).displayImage(url,
                new BackgroundAware(imageView), ImageLoader3.options(true),
                new ImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE), null, null);
    }

    /** Puts sizeTag (e.g. "_r232x232") before the last dot: "a/b.jpg" gives "a/b_r232x232.jpg". */
    public static String dealImageURL(String url, String sizeTag) {
        int dot = url.lastIndexOf('.');
        if (dot < 0) {
            return url;
        }
        return url.substring(0, dot) + sizeTag + url.substring(dot);
    }

    /** Hands the loaded picture to the view's background instead of its content. */
    static class BackgroundAware extends ImageViewAware {

        BackgroundAware(ImageView imageView) {
            super(imageView);
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            view.setBackgroundDrawable(drawable);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
