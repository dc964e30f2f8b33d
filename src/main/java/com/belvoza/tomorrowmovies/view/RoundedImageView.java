/*
 * Draws the image clipped to a rounded rectangle covering the whole view. onDraw rebuilds the clip
 * path from the current size and cornerRadius on every draw. It wraps the normal drawing in save
 * and restore, so the clip ends with this view.
 */
package com.belvoza.tomorrowmovies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Eight density-independent pixels converted to pixels, so 16 at density 2.0; subclasses can
     * override it.
     */
    protected float cornerRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        float r = cornerRadius();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
