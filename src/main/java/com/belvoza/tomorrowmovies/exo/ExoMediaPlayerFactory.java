/*
 * A subclass kept in this package; create makes a fresh factory on each call and does not use the
 * context.
 */
package com.belvoza.tomorrowmovies.exo;

import android.content.Context;

/**
 * The EXO解码 decoder: ExoPlayer through the served player-exo.
 */
public class ExoMediaPlayerFactory extends xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory {
    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
