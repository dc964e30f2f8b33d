/*
 * Overrides only the corner radius: half the shorter side, so a 100 by 100 view gets radius 50 and
 * is drawn as a circle.
 */
package com.belvoza.tomorrowmovies.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView drawn as a circle.
 */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float cornerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
