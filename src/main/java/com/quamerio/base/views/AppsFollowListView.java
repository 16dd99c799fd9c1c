package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, so that it follows the page it sits in (a scroll view or a
 * list row) instead of scrolling by itself.
 */
public class AppsFollowListView extends GridView {

    public AppsFollowListView(Context context) {
        super(context);
    }

    public AppsFollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsFollowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
