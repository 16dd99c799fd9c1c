package com.quamerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for list rows: while a finger is on it, its parents do not take the drag, so
 * sideways swipes page it instead of scrolling the list.
 */
public class AppsSQViewPage extends ViewPager {
    public AppsSQViewPage(Context context) {
        super(context);
    }

    public AppsSQViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
