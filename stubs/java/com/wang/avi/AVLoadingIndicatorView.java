package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView (not served here): a small spinner that shows it is busy.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    /**
     * A plain indeterminate ProgressBar; the library draws its own chosen indicator animation.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
