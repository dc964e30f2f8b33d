/*
 * Extends the player library's base controller: initView binds the layout's views and click
 * handlers, and the overrides receive play state, progress and visibility changes to update the
 * bars. Every playback action goes through mControlWrapper. Seeking has two paths: the seek bar
 * converts its progress to milliseconds on release, while key seeking keeps its own seekPosition
 * and a seeking flag that stops setProgress from overwriting the display until stopSeek.
 */
package com.belvoza.tomorrowmovies.videocontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.parameter.ScreenScaleParam;
import com.belvoza.tomorrowmovies.util.SettingDialog;
import com.dueeeke.videocontroller.BatteryView;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Arrays;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The player's controller: the episode's name, the battery, play/pause, position, duration, a seek
 * bar, full screen and the settings (decoder and screen ratio). Arrow keys held in full screen
 * move a seek target (keyToChangePosition) that stopSeek plays from.
 */
public class VideoPlayController extends BaseVideoController {
    /** The screen ratio for each of ScreenScaleParam.values, in the same order. */
    private static final int[] SCALE_TYPES = {VideoView.SCREEN_SCALE_DEFAULT, VideoView.SCREEN_SCALE_ORIGINAL,
            VideoView.SCREEN_SCALE_4_3, VideoView.SCREEN_SCALE_16_9};

    public FrameLayout mStandardControllerFl;
    protected View topBar, bottomBar, setting, channels;
    protected TextView title, play, currTime, totalTime;
    protected SeekBar seekBar;
    private BatteryView battery;
    /**
     * True between keyToChangePosition and stopSeek; while set, setProgress leaves the display on
     * the seek target.
     */
    private boolean seeking;
    /**
     * The key-seek target in ms, kept within 0 and the duration.
     */
    private long seekPosition;

    /**
     * Registered only while attached to a window, so battery updates stop with the view.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the level to a percentage: level 45 of scale 50 gives 90; multiplying before
            // dividing keeps integer precision.
            battery.setPower(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale);
        }
    };

    public VideoPlayController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mStandardControllerFl = findViewById(R.id.standard_controller_fl);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        title = findViewById(R.id.title);
        battery = findViewById(R.id.battery);
        play = findViewById(R.id.play);
        currTime = findViewById(R.id.curr_time);
        totalTime = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seek_bar);
        setting = findViewById(R.id.setting);
        channels = findViewById(R.id.channels);
        // Tapping the empty area shows or hides the bars.
        mStandardControllerFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.toggleShowState();
            }
        });
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        findViewById(R.id.fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports which setting changed as the index in its first argument.
                new SettingDialog(getContext(), new OnDoSthListener() {
                    @Override
                    public boolean onDoSth(Object... objects) {
                        // 1 is 屏幕比例, whose choice shows at once; a decoder serves the next video.
                        if ((int) objects[0] == 1) {
                            applyScreenScale();
                        }
                        return true;
                    }
                }).show(VideoPlayController.this);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress to ms: with duration 120000, progress 250 of max 1000 seeks to 30000;
                // multiplying first keeps precision.
                mControlWrapper.seekTo(mControlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax());
            }
        });
        // Starts with both bars hidden.
        onVisibilityChanged(false, null);
    }

    /** Sets the stored 屏幕比例 on the player. */
    private void applyScreenScale() {
        // Finds the stored value's position in ScreenScaleParam.values; an unknown value gives -1,
        // which falls back to index 0, the default ratio.
        int index = Arrays.asList(ScreenScaleParam.values).indexOf(new ScreenScaleParam().getNowValue());
        mControlWrapper.setScreenScaleType(SCALE_TYPES[Math.max(index, 0)]);
    }

    /**
     * Shows the position offset ms from the current one, kept within 0 and the duration, as the
     * seek target.
     */
    public void keyToChangePosition(long offset) {
        long duration = mControlWrapper.getDuration();
        // At 10000 ms of 60000, an offset of -15000 gives 0 and +55000 gives 60000.
        seekPosition = Math.max(0, Math.min(duration, mControlWrapper.getCurrentPosition() + offset));
        seeking = true;
        // The bars stay shown with no fade-out while keys keep moving the target; stopSeek
        // restarts the fade.
        show();
        stopFadeOut();
        showPosition((int) duration, (int) seekPosition);
    }

    /** Plays from the target that keyToChangePosition showed. */
    public void stopSeek() {
        // Without a prior keyToChangePosition this does nothing, so it may be called on every key
        // release.
        if (seeking) {
            seeking = false;
            mControlWrapper.seekTo(seekPosition);
            startFadeOut();
        }
    }

    /** Back leaves full screen first. */
    @Override
    public boolean onBackPressed() {
        return mControlWrapper.isFullScreen() ? stopFullScreen() : super.onBackPressed();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        topBar.setVisibility(isVisible ? VISIBLE : GONE);
        bottomBar.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
                // Refreshed on preparing, so each new video gets the current name and the stored
                // 屏幕比例.
                title.setText(App.getInstance().getCurVideoName());
                applyScreenScale();
                break;
            case VideoView.STATE_PLAYING:
                // Playing starts progress updates and shows the bars, which then fade out by
                // themselves.
                play.setText("暂停");
                startProgress();
                show();
                startFadeOut();
                break;
            default:
                // Every other state shows 播放 and stops progress updates.
                play.setText("播放");
                stopProgress();
                break;
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        // While a key seek is active, the player's own updates are ignored so the target stays on
        // screen.
        if (!seeking) {
            showPosition(duration, position);
        }
    }

    private void showPosition(int duration, int position) {
        // Long arithmetic avoids overflow: position 3600000 times max 1000 exceeds int range; with
        // duration 7200000 the bar shows 500. A zero duration shows 0.
        seekBar.setProgress(duration > 0 ? (int) ((long) position * seekBar.getMax() / duration) : 0);
        currTime.setText(PlayerUtils.stringForTime(position));
        totalTime.setText(PlayerUtils.stringForTime(duration));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky, so the current level arrives at once on registering;
        // detach unregisters this same receiver.
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(batteryReceiver);
    }
}
