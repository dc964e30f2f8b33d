/*
 * Persists playback position per video URL through SPUtil by overriding the player library's
 * ProgressManager hooks. Each key is the URL's MD5, so every URL becomes a fixed-length key.
 */
package com.belvoza.tomorrowmovies.videocontroller;

import android.text.TextUtils;

import com.dueeeke.videoplayer.player.ProgressManager;
import com.belvoza.tomorrowmovies.util.MD5Util;
import com.belvoza.tomorrowmovies.util.SPUtil;

/**
 * 播放进度管理，按url的MD5保存
 */
public class MyProgressManager extends ProgressManager {
    @Override
    public void saveProgress(String url, long progress) {
        // A null or empty URL stores nothing, and reading one returns 0.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String key = MD5Util.md5(url);

        SPUtil.setParam(key, progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        return SPUtil.getSPLong(MD5Util.md5(url));
    }
}
