package com.sdk.tysdk.utils;

import android.content.Context;

/**
 * Sizes on the screen.
 */
public class DimensionUtil {

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // The +0.5 rounds half up for positive sizes. 10dp at density 1.5 is 15px; 3dp is 4.5 and
        // becomes 5. A negative dp truncates toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
