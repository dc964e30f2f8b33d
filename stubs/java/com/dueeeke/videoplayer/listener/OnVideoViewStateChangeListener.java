package com.dueeeke.videoplayer.listener;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Stand-in for DKVideoPlayer 3.0's state listener: the successor's listener has the same two methods.
 */
public interface OnVideoViewStateChangeListener extends BaseVideoView.OnStateChangeListener {
}
