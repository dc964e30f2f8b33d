package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer 3.0's ProgressManager: the served successor's, under the old name.
 */
public abstract class ProgressManager extends xyz.doikki.videoplayer.player.ProgressManager {
}
