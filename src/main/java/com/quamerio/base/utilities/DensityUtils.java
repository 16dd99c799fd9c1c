/*
 * Turns dp into whole pixels by the screen's density.
 */
package com.quamerio.base.utilities;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds: 3 dp at density 1.5 gives 4.5, then 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
