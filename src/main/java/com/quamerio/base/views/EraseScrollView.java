package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves touches starting on the ignored view (the scratch card) to that
 * view, so scratching does not scroll the page.
 */
public class EraseScrollView extends ScrollView {

    private View ignoreView;

    public EraseScrollView(Context context) {
        super(context);
    }

    public EraseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreView(View view) {
        ignoreView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ignoreView != null) {
            Rect rect = new Rect();
            ignoreView.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
