/*
 * Converts dp to pixels and reads the status bar height from a static Context that init must set
 * first.
 */
package com.minofen.mylibrary.util;

import android.content.Context;

public class DensityUtil {
    private static Context context;

    public static void init(Context context1) {
        context = context1;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive results, so 3dp at density 1.5 is 4.5 and
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The system's status bar height in pixels, 0 when it has none.
     */
    public static int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
