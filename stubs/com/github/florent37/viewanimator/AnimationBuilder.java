/*
 * Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37:viewanimator), not served
 * here. One step of a chain: the properties to animate on its views, with duration, interpolator
 * and repetition.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    /** Animates scaleX and scaleY together. */
    public AnimationBuilder scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    /** Grows by a tenth and back. */
    public AnimationBuilder pulse() {
        return scale(1f, 1.1f, 1f);
    }

    /** Moves the views' x and y along the path. */
    public AnimationBuilder path(Path path) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.X, View.Y, path));
        }
        return this;
    }

    /** The duration of this step. */
    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** The interpolator of this step. */
    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Takes ValueAnimator.RESTART or REVERSE. */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /** ValueAnimator.INFINITE repeats until cancelled. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** A step that runs together with this one. */
    public AnimationBuilder andAnimate(View... views) {
        return viewAnimator.addBuilder(views, false);
    }

    /** A step that runs after this one's group has ended. */
    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.addBuilder(views, true);
    }

    /** Called when the whole chain starts. */
    public AnimationBuilder onStart(AnimationListener.Start listener) {
        viewAnimator.startListener = listener;
        return this;
    }

    /** Called when the whole chain ends, also after a cancel. */
    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        viewAnimator.stopListener = listener;
        return this;
    }

    /** Runs the whole chain. */
    public ViewAnimator start() {
        return viewAnimator.start();
    }

    List<ObjectAnimator> createAnimators() {
        for (ObjectAnimator animator : animators) {
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
        }
        return animators;
    }
}
