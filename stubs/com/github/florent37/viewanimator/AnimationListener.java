/*
 * Stand-in for ViewAnimator's AnimationListener (com.github.florent37:viewanimator), not served
 * here: the start and stop callbacks of a chain, written from the method references callers pass.
 */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
