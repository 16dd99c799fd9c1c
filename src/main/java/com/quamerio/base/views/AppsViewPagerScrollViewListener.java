package com.quamerio.base.views;

import android.view.MotionEvent;

/**
 * Decides for an AppsViewPagerScrollView whether it may take a touch from its children.
 */
public interface AppsViewPagerScrollViewListener {
    /** False leaves the touch to the child under it (e.g. a map). */
    boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView scrollview, MotionEvent event);
}
