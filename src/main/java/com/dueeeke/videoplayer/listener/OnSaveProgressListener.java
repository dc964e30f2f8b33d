/*
 * A callback taking a progress value and a duration, both as longs.
 */
package com.dueeeke.videoplayer.listener;

public interface OnSaveProgressListener {
    void onSaveProgress(long progress, long duration);
}
