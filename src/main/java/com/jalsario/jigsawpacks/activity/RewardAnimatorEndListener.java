/*
 * Final step of the win sequence: once the reward counter finishes, waits 1.5 seconds and then
 * runs the parent listener's onFinished on the root view, unless the activity is already
 * destroyed.
 */
package com.jalsario.jigsawpacks.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RewardAnimatorEndListener extends AnimatorListenerAdapter {

    final RewardAnimatorListener parent;

    RewardAnimatorEndListener(RewardAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (parent.activity.binding == null) {
            return;
        }
        if (parent.onFinished != null) {
            // The 1500 ms delay gives the player time to see the final reward before the win panel
            // slides in.
            parent.activity.binding.getRoot().postDelayed(parent.onFinished, 1500);
        }
    }

}
