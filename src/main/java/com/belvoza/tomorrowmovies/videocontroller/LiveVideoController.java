/*
 * Reuses the parent's views; setLive uses the fields that VideoPlayController's initView fills, so
 * it must run after that, hiding the on-demand views and showing the channel button.
 */
package com.belvoza.tomorrowmovies.videocontroller;

import android.content.Context;
import android.view.View;

import com.belvoza.tomorrowmovies.listener.OnDoSthListener;

/**
 * The live player's controller: VideoPlayController without position, duration, seek bar or
 * settings, and with a button that opens the channel list.
 */
public class LiveVideoController extends VideoPlayController {
    private OnDoSthListener onDoSthListener;

    public LiveVideoController(Context context) {
        super(context);
    }

    public void setLive() {
        seekBar.setVisibility(GONE);
        currTime.setVisibility(GONE);
        totalTime.setVisibility(GONE);
        setting.setVisibility(GONE);
        channels.setVisibility(VISIBLE);
        // The click reads the listener field when it happens, so setOnDoSthListener may come
        // before or after setLive; with none set, the click does nothing.
        channels.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDoSthListener != null) {
                    onDoSthListener.onDoSth();
                }
            }
        });
    }

    public void setOnDoSthListener(OnDoSthListener onDoSthListener) {
        this.onDoSthListener = onDoSthListener;
    }
}
