package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quamerio.taianlvyou1218.R;

/**
 * A gallery page: an AppsImageView (id apps_match_image_view) that fills the page and shows
 * the whole picture.
 */
public class AppsMatchImageView extends FrameLayout {
    public AppsMatchImageView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.apps_match_image_view, this, true);
    }

    public AppsMatchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.apps_match_image_view, this, true);
    }
}
