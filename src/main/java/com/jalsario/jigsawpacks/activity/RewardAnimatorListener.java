/*
 * Second step of the win sequence. When the popup's scale-in ends, it counts the reward text up
 * from 0 to the target over one second with a slowing curve. RewardAnimatorEndListener then takes
 * over to run onFinished. If the activity was destroyed meanwhile, it finishes instead.
 */
package com.jalsario.jigsawpacks.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

class RewardAnimatorListener extends AnimatorListenerAdapter {

    final GameActivity activity;
    final int targetValue;
    final Runnable onFinished;

    RewardAnimatorListener(GameActivity activity, int amount, Runnable onFinished) {
        this.activity = activity;
        this.targetValue = amount;
        this.onFinished = onFinished;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (activity.binding == null) {
            activity.finish();
            return;
        }
        // For example, a target of 96 shows "+0", then rising values, and ends on "+96" after 1000
        // ms.
        ValueAnimator countAnimator = ValueAnimator.ofInt(0, targetValue);
        countAnimator.setDuration(1000);
        countAnimator.setInterpolator(new DecelerateInterpolator());
        countAnimator.addUpdateListener(this::updateScoreText);
        countAnimator.addListener(new RewardAnimatorEndListener(this));
        countAnimator.start();
    }

    /**
     * Returns early once binding is null, since the counter can outlive the activity's views.
     */
    private void updateScoreText(ValueAnimator animator) {
        if (activity.binding == null) {
            return;
        }
        activity.binding.rewardText.setText(String.format("+%s", animator.getAnimatedValue()));
    }

}
