package com.dueeeke.videoplayer.ijk;

import android.content.Context;

/**
 * Stand-in for the ijkplayer engine's factory, which no registry here serves (and which has no
 * Linux build): it plays through Android's MediaPlayer by way of the served player's factory.
 */
public class IjkPlayerFactory extends xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory {
    public static IjkPlayerFactory create(Context context) {
        return new IjkPlayerFactory();
    }
}
