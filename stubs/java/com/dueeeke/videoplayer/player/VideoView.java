/*
 * Constructors pass straight through, and the two old-named listener methods forward to the
 * successor's add and set methods.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

/**
 * Stand-in for DKVideoPlayer 3.0's VideoView: the served successor's VideoView under the old
 * listener names.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        addOnStateChangeListener(listener);
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        setOnStateChangeListener(listener);
    }
}
