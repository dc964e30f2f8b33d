/*
 * Draws a grey full ring and an orange arc starting at the top and sweeping 360 * progress / max
 * degrees. setProgressWithAnimation drives progress with a ValueAnimator and redraws each frame;
 * starting again cancels the running animation, and only an animation that reaches its end calls
 * onTimeOver.
 */
package com.belvoza.tomorrowmovies.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvoza.tomorrowmovies.listener.OnTimeOverListener;

/**
 * A ring that fills up to progress of max; setProgressWithAnimation fills it from empty over the
 * given time and then tells its OnTimeOverListener.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * onDraw reads max on every frame, so a new value shows at the next redraw.
     */
    private int max = 100;
    private float progress;
    private ValueAnimator animator;
    private OnTimeOverListener onTimeOverListener;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressWithAnimation(float target, int duration) {
        // Cancelling the old animator runs its onAnimationCancel, so that run never reports a
        // time-over.
        if (animator != null) {
            animator.cancel();
        }
        // Always restarts from 0, whatever the current progress.
        animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator: cancel calls onAnimationCancel and then onAnimationEnd, so
            // without it a cancelled run would still report.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onTimeOverListener != null) {
                    onTimeOverListener.onTimeOver();
                }
            }
        });
        animator.start();
    }

    public void setOnTimeOverListener(OnTimeOverListener onTimeOverListener) {
        this.onTimeOverListener = onTimeOverListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the width, 6 px on a 72 px view, and the arc rectangle is inset
        // by the same amount so the stroke fits inside the view.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        RectF bounds = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.GRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 134, 7));
        // -90 degrees is the top; progress 25 of max 100 sweeps 90 degrees clockwise to the right
        // side.
        canvas.drawArc(bounds, -90, 360 * progress / max, false, paint);
    }
}
