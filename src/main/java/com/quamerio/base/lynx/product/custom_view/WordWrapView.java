/*
 * A view group that flows its children into wrapped rows. onMeasure and onLayout walk the children
 * with the same row-break rule, so the measured height matches the placement. onLayout relies on
 * the child sizes that onMeasure computed, so measuring must come first.
 */
package com.quamerio.base.lynx.product.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit the width.
 */
public class WordWrapView extends ViewGroup {

    private static final int PADDING_HOR = 10;
    private static final int PADDING_VERTICAL = 5;
    private static final int SIDE_MARGIN = 10;
    private static final int TEXT_MARGIN = 10;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child fits in one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int x = SIDE_MARGIN;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets the same padding and is measured at its natural size, with no limit
            // from this view.
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int w = child.getMeasuredWidth();
            // A child starts a new row when it would cross the right side margin. The x >
            // SIDE_MARGIN test keeps a child that is too wide for any row alone on its row,
            // instead of leaving an empty row before it. For example, with width 100 and two
            // children 40 wide: the first sits at x 10 and moves x to 60; the second needs 60 + 40
            // + 10 = 110 > 100, so it wraps to x 10.
            if (x + w + SIDE_MARGIN > width && x > SIDE_MARGIN) {
                x = SIDE_MARGIN;
                y += rowHeight + TEXT_MARGIN;
                rowHeight = 0;
            }
            x += w + TEXT_MARGIN;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus that row's height plus one gap. It is 0 with no
        // children.
        int height = getChildCount() == 0 ? 0 : y + rowHeight + TEXT_MARGIN;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are worked out again with the real laid-out width, using the same rule as
        // onMeasure.
        int width = r - l;
        int x = SIDE_MARGIN;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w + SIDE_MARGIN > width && x > SIDE_MARGIN) {
                x = SIDE_MARGIN;
                y += rowHeight + TEXT_MARGIN;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + TEXT_MARGIN;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
