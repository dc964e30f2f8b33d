package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer 3.0's VideoViewManager: the config goes to the served successor's.
 */
public class VideoViewManager {
    public static void setConfig(xyz.doikki.videoplayer.player.VideoViewConfig config) {
        xyz.doikki.videoplayer.player.VideoViewManager.setConfig(config);
    }
}
