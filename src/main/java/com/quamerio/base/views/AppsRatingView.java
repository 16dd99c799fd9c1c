/*
 * Draws a row of five star images, added once at construction. A single digit character decides
 * how many of them show the lit drawable.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.taianlvyou1218.R;

/**
 * Five stars, as many lit as the rating.
 */
public class AppsRatingView extends LinearLayout {
    private static final int STARS = 5;

    public AppsRatingView(Context context) {
        super(context);
        init(context);
    }

    public AppsRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Stars are 14dp converted to pixels. At density 2.0 that is 28 px per star, with a right
        // margin of 28 / 7 = 4 px.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.apps_rating_star_off);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 7;
            addView(star, params);
        }
    }

    /**
     * Lights as many stars as the digit rating ('0'..'5'); any other character lights none.
     */
    public void setRating(char rating) {
        // Character.digit returns -1 for a non-digit, so i < -1 never holds and every star stays
        // off. A digit above 5, such as '9', lights all five because the loop covers only five
        // stars.
        int lit = Character.digit(rating, 10);
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < lit
                    ? R.drawable.apps_rating_star_on : R.drawable.apps_rating_star_off);
        }
    }
}
