/*
 * A GridLayoutManager that adds nothing of its own; it passes the context and span count on
 * unchanged.
 */
package com.belvoza.tomorrowmovies.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridlayoutManager extends GridLayoutManager {
    public MyGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
