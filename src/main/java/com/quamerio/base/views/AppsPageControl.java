package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.taianlvyou1218.R;

/**
 * A row of dots under a pager, one per page, the current page's dot highlighted.
 */
public class AppsPageControl extends LinearLayout {
    private int currentPage;

    public AppsPageControl(Context context) {
        super(context);
        init();
    }

    public AppsPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows size dots. */
    public void setPageSize(int size) {
        removeAllViews();
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams params = new LayoutParams(dot, dot);
            params.leftMargin = dot / 2;
            params.rightMargin = dot / 2;
            addView(view, params);
        }
        setCurrentPage(currentPage);
    }

    /** Highlights the dot of page; a page past the last dot highlights none. */
    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == page
                    ? R.drawable.apps_page_dot_selected : R.drawable.apps_page_dot_normal);
        }
    }
}
