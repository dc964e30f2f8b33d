package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for DKVideoPlayer 3.0's AndroidMediaPlayerFactory: the served successor's factory
 * (Android's MediaPlayer), created the old way.
 */
public class AndroidMediaPlayerFactory extends xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory {
    public static AndroidMediaPlayerFactory create(Context context) {
        return new AndroidMediaPlayerFactory();
    }
}
