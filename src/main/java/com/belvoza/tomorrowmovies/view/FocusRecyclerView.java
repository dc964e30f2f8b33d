/*
 * Adds one check: canScrollVertically(1) asks whether content remains below, so a list that fits
 * entirely on screen counts as at the bottom.
 */
package com.belvoza.tomorrowmovies.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FocusRecyclerView extends RecyclerView {
    public FocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the list can't scroll further down.
     */
    public boolean isRecyclerViewToBottom() {
        return !canScrollVertically(1);
    }
}
