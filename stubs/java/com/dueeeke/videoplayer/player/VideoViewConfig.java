package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer 3.0's VideoViewConfig: hands out the served successor's builder.
 */
public class VideoViewConfig {
    private VideoViewConfig() {
    }

    public static xyz.doikki.videoplayer.player.VideoViewConfig.Builder newBuilder() {
        return xyz.doikki.videoplayer.player.VideoViewConfig.newBuilder();
    }
}
