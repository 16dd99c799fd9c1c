/*
 * A FrameLayout that adds nothing of its own; both constructors only pass their arguments up.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of a home page pager.
 */
public class AppsPageView extends FrameLayout {
    public AppsPageView(Context context) {
        super(context);
    }

    public AppsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
