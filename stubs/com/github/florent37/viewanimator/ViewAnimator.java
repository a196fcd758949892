/*
 * Stand-in for ViewAnimator (com.github.florent37:viewanimator), which no registry here serves.
 * A small working replacement: it builds real property Animators for the chains the app uses.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    /** Groups run one after another; the builders of one group run together. */
    private final List<List<AnimationBuilder>> groups = new ArrayList<>();
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    /** The first step of a new chain. */
    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addBuilder(views, true);
    }

    AnimationBuilder addBuilder(View[] views, boolean newGroup) {
        if (newGroup || groups.isEmpty()) {
            groups.add(new ArrayList<>());
        }
        AnimationBuilder builder = new AnimationBuilder(this, views);
        groups.get(groups.size() - 1).add(builder);
        return builder;
    }

    ViewAnimator start() {
        List<Animator> steps = new ArrayList<>();
        for (List<AnimationBuilder> group : groups) {
            List<Animator> together = new ArrayList<>();
            for (AnimationBuilder builder : group) {
                together.addAll(builder.createAnimators());
            }
            AnimatorSet step = new AnimatorSet();
            step.playTogether(together);
            steps.add(step);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    /** Stops the running chain; its stop listener still runs. */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
