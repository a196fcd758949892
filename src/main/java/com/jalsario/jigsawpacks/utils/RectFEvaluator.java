/*
 * Linear TypeEvaluator for rectangles that writes into one caller-supplied RectF instead of
 * allocating a new one on every animation frame.
 */
package com.jalsario.jigsawpacks.utils;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

/**
 * Interpolates each edge of a RectF. The result is written into the rect given to the
 * constructor and that same instance is returned, so an animation moves it in place.
 */
public class RectFEvaluator implements TypeEvaluator<RectF> {

    private final RectF reuseRect;

    public RectFEvaluator(RectF reuseRect) {
        this.reuseRect = reuseRect;
    }

    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        // Each edge is start + (end - start) * fraction: left going from 0 to 100 at 0.5 gives 50.
        reuseRect.set(
                startValue.left + (endValue.left - startValue.left) * fraction,
                startValue.top + (endValue.top - startValue.top) * fraction,
                startValue.right + (endValue.right - startValue.right) * fraction,
                startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
        );
        // Every call returns the same object, so a caller needing an earlier value must copy it
        // first.
        return reuseRect;
    }
}
