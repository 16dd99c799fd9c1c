/*
 * Intercepts a touch for vertical scrolling only when two checks pass. The listener, if set, must
 * allow the touch. The finger must also not have moved further sideways than down since it went
 * down. Otherwise the touch stays with the child under the finger, such as a pager.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways drags to the pagers inside it, and lets its listener keep
 * other touches away from it.
 */
public class AppsViewPagerScrollView extends ScrollView {
    private AppsViewPagerScrollViewListener listener;
    private float downX;
    private float downY;

    public AppsViewPagerScrollView(Context context) {
        super(context);
    }

    public AppsViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AppsViewPagerScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is asked about every event, including the down. When it refuses a down,
        // downX and downY keep their earlier values.
        if (listener != null && !listener.appsViewPagerScrollViewInterceptTouchEvent(this, ev)) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Compares the whole travel since the down, not one step. For example, 30 right and 10
            // down returns false, so the child keeps the drag. 10 right and 30 down goes on to the
            // ScrollView.
            if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
