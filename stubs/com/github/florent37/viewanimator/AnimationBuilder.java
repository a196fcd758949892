/*
 * Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37:viewanimator), not served
 * here. One step of a chain: the properties to animate on its views, with duration, interpolator
 * and repetition. Members keep their callers' short names; each says what it does.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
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
    private final List<Animator> animators = new ArrayList<>();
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

    /** alpha(float...) */
    public AnimationBuilder b(float... values) {
        return property("alpha", values);
    }

    /** scale(float...): scaleX and scaleY together. */
    public AnimationBuilder s(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    /** translationX(float...) */
    public AnimationBuilder z(float... values) {
        return property("translationX", values);
    }

    /** translationY(float...) */
    public AnimationBuilder A(float... values) {
        return property("translationY", values);
    }

    /** pulse(): grows by a tenth and back. */
    public AnimationBuilder p() {
        return s(1f, 1.1f, 1f);
    }

    /** path(Path): moves the views' x and y along the path. */
    public AnimationBuilder n(Path path) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.X, View.Y, path));
        }
        return this;
    }

    /** duration(long) of this step. */
    public AnimationBuilder f(long duration) {
        this.duration = duration;
        return this;
    }

    /** interpolator(Interpolator) of this step. */
    public AnimationBuilder j(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** repeatMode(int): ValueAnimator.RESTART or REVERSE. */
    public AnimationBuilder r(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /** repeatCount(int): -1 repeats until cancelled. */
    public AnimationBuilder q(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** andAnimate(View...): a step that runs together with this one. */
    public AnimationBuilder c(View... views) {
        return viewAnimator.addBuilder(views, false);
    }

    /** thenAnimate(View...): a step that runs after this one's group has ended. */
    public AnimationBuilder x(View... views) {
        return viewAnimator.addBuilder(views, true);
    }

    /** onStart(AnimationListener.Start) of the whole chain. */
    public AnimationBuilder l(AnimationListener.Start listener) {
        viewAnimator.startListener = listener;
        return this;
    }

    /** onStop(AnimationListener.Stop) of the whole chain, also after a cancel. */
    public AnimationBuilder m(AnimationListener.Stop listener) {
        viewAnimator.stopListener = listener;
        return this;
    }

    /** start(): runs the whole chain. */
    public ViewAnimator v() {
        return viewAnimator.start();
    }

    List<Animator> createAnimators() {
        for (Animator animator : animators) {
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            objectAnimator.setRepeatCount(repeatCount);
            objectAnimator.setRepeatMode(repeatMode);
        }
        return animators;
    }
}
