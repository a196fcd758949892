/*
 * Overrides only measurement: with a drawable of positive intrinsic size, the view takes its width
 * from the spec and derives its height from the drawable's proportions, ignoring the height spec.
 */
package com.jalsario.jigsawpacks.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Image view that keeps its picture's aspect ratio: the height follows the measured width. Without
 * a picture of known size it measures as a plain image view.
 */
public class AspectRatioImageView extends ShapeableImageView {

    public AspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Colour drawables and others with no intrinsic size report -1, which this guard sends to
        // the normal measure.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplies before dividing to keep integer precision: width 300 for a 400 x 300 picture
        // gives 300 * 300 / 400 = 225.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
