/*
 * The grid is measured with an AT_MOST spec and a very large height, so it lays out every row and
 * reports their total height instead of scrolling.
 */
package com.quamerio.base.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, for use inside a ScrollView.
 */
public class GridViewCannotScroll extends GridView {

    public GridViewCannotScroll(Context context) {
        super(context);
    }

    public GridViewCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewCannotScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size in the 30 bits a MeasureSpec has for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
