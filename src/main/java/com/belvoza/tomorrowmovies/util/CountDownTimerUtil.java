/*
 * Schedules one Runnable on a main-looper Handler: start fixes the stop time, and each tick
 * recomputes what is left and reposts itself. mCancelled is checked both before and after onTick,
 * so cancel stops the chain even when called from inside onTick.
 */
package com.belvoza.tomorrowmovies.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that calls onTick every interval and onFinish at the end. The
 * end time saturates, so Long.MAX_VALUE counts down for ever (android.os.CountDownTimer overflows
 * there and finishes at once).
 */
public abstract class CountDownTimerUtil {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            // Time left comes from the clock, not from counted ticks, so late ticks don't drift:
            // stop at 10000 and now 9300 report 700.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
                return;
            }
            onTick(millisLeft);
            if (!mCancelled) {
                // Waits at most the time left, so with 700 ms left and a 1000 ms interval the last
                // tick lands on the stop time.
                mHandler.postDelayed(this, Math.min(millisLeft, mCountdownInterval));
            }
        }
    };

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public CountDownTimerUtil start() {
        mCancelled = false;
        long now = SystemClock.elapsedRealtime();
        // Saturates rather than adding: with Long.MAX_VALUE, now + millis would wrap negative and
        // finish at once.
        mStopTimeInFuture = mMillisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + mMillisInFuture;
        mHandler.removeCallbacks(mTick);
        // The first tick comes one interval after start, not at once.
        mHandler.postDelayed(mTick, mCountdownInterval);
        return this;
    }

    public void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
