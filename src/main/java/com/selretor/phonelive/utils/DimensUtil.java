/*
 * Converts dp to pixels and reads the screen's pixel size from the given context's display
 * metrics.
 */
package com.selretor.phonelive.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DimensUtil {

    private static final DimensUtil instance = new DimensUtil();

    private DimensUtil() {
    }

    public static DimensUtil getInsatance() {
        return instance;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getwidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
