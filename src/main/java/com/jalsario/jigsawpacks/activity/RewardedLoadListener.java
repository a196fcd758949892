/*
 * Turns rewarded-video load states into activity UI: the loading overlay shows while loading, a
 * failure hides it and shows a toast, and a successful load hides it and plays the video through
 * showRewardedVideo.
 */
package com.jalsario.jigsawpacks.activity;

import android.widget.Toast;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;

class RewardedLoadListener implements RewardedVideoWrapper.RewardedAvailableListener {

    final GameActivity activity;

    RewardedLoadListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed() {
        activity.hideLoadingOverlay();
        Toast.makeText(App.getInstance(), R.string.ad_is_not_ready, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded() {
        activity.hideLoadingOverlay();
        activity.showRewardedVideo();
    }

    @Override
    public void onLoading() {
        activity.showLoadingOverlay();
    }

}
