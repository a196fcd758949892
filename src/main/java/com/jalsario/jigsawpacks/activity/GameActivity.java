/*
 * Runs one jigsaw level from download to win screen. onCreate looks up the level by the
 * "level_filename" extra and downloads its image, then GameGenerationTask builds the puzzle and
 * clears inputLocked so play can start. While the activity is resumed, a 16 ms ticker redraws the
 * game view, and the hint, border, sort, share and settings controls act on that view. When the
 * view reports a solve, onLevelCompleted locks input, records the result and chains the win popup,
 * reward counter and win panel; the next button then runs the rate-us check and finishWithAd.
 * onDestroy nulls binding, so every late callback must check it first.
 */
package com.jalsario.jigsawpacks.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.transition.TransitionManager;

import com.downloader.OnDownloadListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.ads.AdCloseListener;
import com.jalsario.jigsawpacks.ads.AdMobWrapper;
import com.jalsario.jigsawpacks.ads.AdsWrapper;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.ActivityGameBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.dialog.GameSettingsDialog;
import com.jalsario.jigsawpacks.dialog.HintDialog;
import com.jalsario.jigsawpacks.dialog.HintsShopDialog;
import com.jalsario.jigsawpacks.dialog.PremiumDialog;
import com.jalsario.jigsawpacks.dialog.RateUsDialog;
import com.jalsario.jigsawpacks.event.DisableShowingOnlyBorders;
import com.jalsario.jigsawpacks.event.HintsCountChangedEvent;
import com.jalsario.jigsawpacks.event.PremiumStatusChangedEvent;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.jalsario.jigsawpacks.utils.RemoteConfig;
import com.jalsario.jigsawpacks.utils.ShareUtils;
import com.jalsario.jigsawpacks.utils.SoundUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameActivity extends FullscreenActivity {

    /**
     * Background drawables picked by the stored background index taken modulo this array's length,
     * so an out-of-range stored index still maps to one of them.
     */
    private static final int[] backgroundIds = {R.drawable.game_bg_0, R.drawable.game_bg_1,
            R.drawable.game_bg_2, R.drawable.game_bg_3, R.drawable.game_bg_4, R.drawable.game_bg_5,
            R.drawable.game_bg_6, R.drawable.game_bg_7};
    /**
     * Set by GameGenerationTask once the puzzle is built, then saved and shown as the counting
     * "+N" when the level is completed.
     */
    int rewardAmount;
    /**
     * Resolved in onCreate from the intent extra; GameGenerationTask also reads it from its
     * background thread.
     */
    Level level;
    /**
     * Becomes null at the end of onDestroy, which is why nearly every method and callback returns
     * early or finishes when it is null.
     */
    ActivityGameBinding binding;
    /**
     * Kept so a new progress update can cancel the running animation before starting its own.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Infinite repeating pointer animation for the hint tutorial; cancelled by stopHintPath or
     * onDestroy.
     */
    private ViewAnimator hintAnimator;
    private PremiumDialog premiumDialog;
    private HintDialog hintDialog;
    private GameSettingsDialog settingsDialog;
    private HintsShopDialog hintsShopDialog;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity is started; onDestroy unregisters it and sets it to null.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onStoragePermissionResult);
    /**
     * Main-looper handler that drives the redraw ticker and moves loading-progress updates onto
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 16 ms (about 60 ticks a second) until the activity is finishing;
     * onResume starts it, and onPause and onStop remove it.
     */
    private final Runnable redrawTicker = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                tickGame();
                handler.postDelayed(this, 16);
            }
        }
    };
    /**
     * Starts true while the puzzle is loading; GameGenerationTask clears it once play is possible
     * and onLevelCompleted or the settings exit sets it again. While true, back goes straight to
     * finishWithAd and hint and sort taps are ignored.
     */
    boolean inputLocked = true;
    /**
     * Interstitial ad wrappers, tried in list order by finishWithAd; empty when the remote
     * interval is 0.
     */
    private final List<AdsWrapper> adsWrappers = new ArrayList<>();

    /**
     * Only the level's filename travels in the intent; onCreate resolves the Level object again
     * through ApplicationApi.
     */
    public static Intent createStartIntent(Context context, Level level) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("level_filename", level.getFilename());
        return intent;
    }

    /**
     * Result of the storage permission request: granted goes on to the save, refused opens the
     * dialog pointing to app settings.
     */
    private void onStoragePermissionResult(Boolean isGranted) {
        if (isGranted) {
            saveImageToGallery();
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void onSettingsDismissed(DialogInterface dialog) {
        settingsDialog = null;
    }

    /**
     * Toggles borders-only mode only while the game view is idle, then redraws it and sets the
     * button's activated state to match the new mode.
     */
    private void onBordersToggleClick(View v) {
        if (binding == null) {
            return;
        }
        if (binding.gameView.isIdle()) {
            binding.gameView.setShowOnlyBorders(!binding.gameView.isShowOnlyBorders());
            binding.gameView.invalidate();
            binding.bordersButton.setActivated(binding.gameView.isShowOnlyBorders());
            SoundUtils.playSound(SoundUtils.GameSounds.TILE_CONNECT);
        }
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onShareButtonClick(View v) {
        shareLevelImage();
    }

    private void onSendClick(View v) {
        sendLevelFile();
    }

    private void onShareFileClick(View v) {
        shareLevelFile();
    }

    private void onSaveClick(View v) {
        checkStoragePermission();
    }

    /**
     * From Android 10 (Q) the save goes ahead without asking for WRITE_EXTERNAL_STORAGE. Below
     * that it saves if the permission is granted, shows a rationale dialog first if the system
     * says one is due, and otherwise requests the permission directly.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImageToGallery();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The rationale's OK button runs the same permission request as the direct path;
            // Cancel does nothing.
            new MaterialAlertDialogBuilder(this, 2131886630)
                    .setMessage(R.string.save_image_permission_rationale)
                    .setNegativeButton(R.string.cancel, GameActivity::onCancelClick)
                    .setPositiveButton(R.string.ok, this::onRequestStorageClick)
                    .create()
                    .show();
        } else {
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void onHintsShopClick(View v) {
        showHintsShop();
    }

    private void onHintsShopDismissed(DialogInterface dialog) {
        hintsShopDialog = null;
    }

    /**
     * Decodes the whole level image into a bitmap and hands it to the Facebook share helper.
     */
    private void shareLevelImage() {
        File file = MiscUtils.getLevelFile(level.getFilename());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ShareUtils.shareToFacebook(this, bitmap);
    }

    private void onSortClick(View v) {
        returnSingleCells();
    }

    /**
     * Clears its own click listener first, so repeated taps can't start the rate-us and ad flow
     * twice.
     */
    private void onNextLevelClick(View v) {
        v.setOnClickListener(null);
        maybeShowRateUs(this::finishWithAd);
    }

    /**
     * Uses a stored hint if one is available, otherwise loads a rewarded video whose reward places
     * a piece. Taps are ignored while input is locked or the game view is busy.
     */
    private void onRewardedHintClick(View v) {
        if (inputLocked) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (binding.gameView.isIdle()) {
            // Disables the button for one second as a debounce against double taps.
            v.setEnabled(false);
            v.postDelayed(() -> v.setEnabled(true), 1000);
            if (Prefs.getHints() > 0) {
                Prefs.removeHints(1);
                useHint();
            } else {
                // RewardedLoadListener shows the loading overlay during the load and plays the
                // video once it is ready; the hint comes from the video's onRewarded callback.
                RewardedVideoWrapper.getInstance().load(new RewardedLoadListener(this));
            }
        }
    }

    private void onHintDialogClick(View v) {
        if (binding == null) {
            return;
        }
        if (binding.gameView.isIdle()) {
            showHintDialog();
            SoundUtils.playSound(SoundUtils.GameSounds.TILE_CONNECT);
        }
    }

    private static void ignoreClick(View ignored) {
        // no-op
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        // no-op
    }

    private void onRequestStorageClick(DialogInterface dialog, int which) {
        permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void onCancelSettingsClick(DialogInterface dialog, int which) {
        // no-op
    }

    private void onOpenAppSettingsClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void loadBackground() {
        if (binding == null) {
            return;
        }
        int bgIndex = Prefs.getBackgroundIndex();
        // For example, a stored index of 10 with eight backgrounds loads game_bg_2.
        Picasso.get().load(backgroundIds[bgIndex % backgroundIds.length]).into(binding.background);
    }

    private void returnSingleCells() {
        if (inputLocked) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.gameView.returnSingleCells();
    }

    /**
     * With no hints left, the count is hidden and the video icon shows that a tap will offer a
     * rewarded video; otherwise the count replaces the icon.
     */
    private void updateHintsCounter() {
        if (binding == null) {
            return;
        }
        int count = Prefs.getHints();
        if (count <= 0) {
            binding.hintsCount.setVisibility(View.GONE);
            binding.hintVideoIcon.setVisibility(View.VISIBLE);
            binding.hintsCount.setText("");
        } else {
            binding.hintsCount.setVisibility(View.VISIBLE);
            binding.hintVideoIcon.setVisibility(View.GONE);
            binding.hintsCount.setText(String.valueOf(count));
        }
    }

    /**
     * Called from the download callback; if the activity was already destroyed there is nothing to
     * build into, so it finishes instead.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadGameGenerator() {
        if (binding == null) {
            finish();
            return;
        }
        new GameGenerationTask(this).execute();
    }

    /**
     * Posted when the game view leaves borders-only mode by itself; this only brings the button's
     * activated state back in line with the view.
     */
    @Subscribe
    public void onDisableShowingOnlyBorders(DisableShowingOnlyBorders event) {
        if (binding == null) {
            return;
        }
        binding.bordersButton.setActivated(binding.gameView.isShowOnlyBorders());
    }

    /**
     * Keeps the badge in sync when hints are bought or spent elsewhere, for example in the hints
     * shop dialog.
     */
    @Subscribe
    public void onHintsCountChangedEvent(HintsCountChangedEvent event) {
        if (binding == null) {
            return;
        }
        updateHintsCounter();
    }

    /**
     * Closes any open premium offer once premium status changes.
     */
    @Subscribe
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent event) {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
        if (settingsDialog != null) {
            settingsDialog.isShowing();
        }
    }

    private void onPremiumDialogDismissed(DialogInterface dialog) {
        premiumDialog = null;
    }

    /**
     * Runs the continuation only if the activity is not already finishing.
     */
    private void runIfNotFinishing(Runnable runnable, Task task) {
        if (!isFinishing()) {
            runnable.run();
        }
    }

    /**
     * The continuation always runs: straight away if the review request failed, otherwise after
     * the launched review flow completes.
     */
    private void onReviewFlowComplete(ReviewManager manager, Runnable onDone, Task<ReviewInfo> reviewFlowTask) {
        if (reviewFlowTask.isSuccessful()) {
            manager.launchReviewFlow(
                    this, reviewFlowTask.getResult()).addOnCompleteListener(
                    task -> runIfNotFinishing(onDone, task));
        } else {
            onDone.run();
        }
    }

    /**
     * Re-enables the button that showHintDialog disabled while its dialog was open.
     */
    private void onHintDialogDismissed(DialogInterface dialog) {
        if (binding == null) {
            return;
        }
        binding.hintDialogButton.setEnabled(true);
    }

    /**
     * Keeps at most one hints shop open; the dismiss listener clears the field so the next tap can
     * open a new one.
     */
    private void showHintsShop() {
        if (hintsShopDialog != null && hintsShopDialog.isShowing()) {
            return;
        }
        hintsShopDialog = new HintsShopDialog(this);
        hintsShopDialog.setOnDismissListener(this::onHintsShopDismissed);
        hintsShopDialog.show();
    }

    /**
     * Counts each call as one completed level. The prompt shows at counts 2, 7, 12, 17 and so on,
     * since (count - 2) % 5 is 0 there, but only while rate-us is enabled and fewer than 4 "no"
     * answers have been given. Either way `next` runs after the user answers, or at once when no
     * prompt shows.
     */
    private void maybeShowRateUs(Runnable next) {
        int levelsCompleted = Prefs.getLevelsCompleted() + 1;
        Prefs.setLevelsCompleted(levelsCompleted);
        int rateUsAttempts = Prefs.getRateUsAttempts();
        if (Prefs.isRateUsEnabled()
                && (levelsCompleted == 2
                || (levelsCompleted - 2) % 5 == 0)
                && rateUsAttempts < 4) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.RateUsShown);
            new RateUsDialog(this, new RateUsDialog.ClickListener() {
                @Override
                public void onYesClick() {
                    // "Yes" turns the prompt off for good and goes through the in-app review flow
                    // before continuing.
                    Prefs.setRateUsEnabled(false);
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.RateUsYesClick);
                    requestReview(next);
                }

                @Override
                public void onNoClick() {
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.RateUsNoClick);
                    // Each "no" uses up one of the four allowed attempts.
                    Prefs.setRateUsAttempts(Prefs.getRateUsAttempts() + 1);
                    next.run();
                }
            }).show();
        } else {
            next.run();
        }
    }

    private void showPermissionDeniedDialog() {
        new MaterialAlertDialogBuilder(this, 2131886630)
                .setMessage(R.string.save_image_permission_rationale)
                .setNegativeButton(R.string.cancel, GameActivity::onCancelSettingsClick)
                .setPositiveButton(R.string.open_app_settings, this::onOpenAppSettingsClick)
                .create()
                .show();
    }

    /**
     * Needs the downloaded level file; if it is missing the user gets a toast instead.
     */
    private void saveImageToGallery() {
        File file = MiscUtils.getLevelFile(level.getFilename());
        if (file.exists()) {
            ShareUtils.saveImageToGallery(file);
        } else {
            Toast.makeText(App.getInstance(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decrements the stored interstitial countdown on every call, premium included. For
     * non-premium users with a non-zero interval, a countdown at or below 0 is reset to the
     * interval and the first ready ad is shown. For example, with interval 3 and a stored
     * countdown of 1, this call drops it to 0, shows an ad and stores 3 again. In every other case
     * the activity finishes at once.
     */
    private void finishWithAd() {
        int interstitialAdInterval = RemoteConfig.getInstance().getInterstitialAfterLevelInterval();
        int interstitialCountdown = Prefs.getInterstitialCountdown();
        interstitialCountdown--;

        Prefs.setInterstitialCountdown(interstitialCountdown);

        if (interstitialAdInterval != 0
                && !App.isPremium()
        ) {
            if (interstitialCountdown <= 0) {
                Prefs.setInterstitialCountdown(interstitialAdInterval);
                boolean success = false;
                // Only the first ready wrapper in list order is shown.
                for (AdsWrapper adsWrapper : adsWrappers) {
                    if (adsWrapper.isReady()) {
                        adsWrapper.show(this);
                        success = true;
                        break;
                    }
                }
                // When an ad is shown the activity stays open; the close listener set up in
                // setupInterstitialAds finishes it once the ad is dismissed.
                if (success) {
                    return;
                } else {
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.InterstitialAdsNotAvailable);
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsNotAvailable);
                }
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Asks the Play in-app review API for a review flow; onReviewFlowComplete decides whether to
     * launch it and then continues with onFinished.
     */
    private void requestReview(Runnable onFinished) {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewFlowComplete(manager, onFinished, task));
    }

    /**
     * Replaces any open hint dialog with a fresh one for the current level and disables the button
     * until onHintDialogDismissed re-enables it.
     */
    private void showHintDialog() {
        if (binding == null) {
            return;
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog(this, binding.gameView.getLevel());
        hintDialog.setOnDismissListener(this::onHintDialogDismissed);
        binding.hintDialogButton.setEnabled(false);
        hintDialog.show();
    }

    /**
     * Package-visible so RewardedLoadListener can cover the screen while a rewarded video loads.
     */
    final void showLoadingOverlay() {
        if (binding == null) {
            return;
        }
        binding.loadingOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps at most one premium dialog on screen; dismissing it clears the field.
     */
    private void showPremiumDialog() {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            return;
        }
        premiumDialog = new PremiumDialog(this);
        premiumDialog.setOnDismissListener(this::onPremiumDialogDismissed);
        premiumDialog.show();
    }

    /**
     * Shows the loaded rewarded video. Closing it without a reward shows a toast, an unavailable
     * video removes the loading overlay, and a reward places one piece.
     */
    final void showRewardedVideo() {
        RewardedVideoWrapper.getInstance().show(this, new RewardedVideoWrapper.RewardedVideoShowListener() {

            @Override
            public void onDismissed() {
                Toast.makeText(App.getInstance(), R.string.where_is_your_reward, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShowStarted() {
            }

            @Override
            public void onUnavailable() {
                hideLoadingOverlay();
            }

            @Override
            public void onRewarded() {
                if (binding == null) {
                    return;
                }
                // The hint is placed 500 ms after the reward is granted, not right away.
                binding.getRoot().postDelayed(this::useHintDelayed, 500);
            }

            private void useHintDelayed() {
                useHint();
            }

        });
    }

    /**
     * Called through GameplayListener when the puzzle is solved. The steps run in order: hide
     * controls and lock input, save the reward, mark the level finished in DataManager, post
     * UpdateLevelEvent, then play the win animation, which leads into showLevelIntro.
     */
    final void onLevelCompleted(Level level) {
        if (isFinishing()) {
            return;
        }
        if (binding == null) {
            finish();
            return;
        }
        binding.levelControls.setVisibility(View.GONE);
        inputLocked = true;

        Prefs.saveRewardAmount(rewardAmount);
        SoundUtils.playSound(SoundUtils.GameSounds.WIN_LEVEL);
        DataManager.getInstance().markFinished(level);
        DataManager.getInstance().markFixedLevelFinished(level);
        EventBus.getDefault().post(new UpdateLevelEvent(level));

        playWinAnimation(rewardAmount, this::showLevelIntro);
    }

    /**
     * Pops the win popup from scale 0 to 1 over 500 ms with an overshoot. RewardAnimatorListener
     * then counts the reward up, and after a further pause onFinished runs.
     */
    private void playWinAnimation(int amount, Runnable onFinished) {
        if (binding == null) {
            finish();
            return;
        }
        // Animates the win overlay's switch to visible.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.winOverlay.setVisibility(View.VISIBLE);
        // Scales are set to 1 first; the animators then drive them from 0 back up to 1.
        binding.winPopup.setScaleX(1f);
        binding.winPopup.setScaleY(1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.winPopup, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.winPopup, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.addListener(new RewardAnimatorListener(this, amount, onFinished));
        animatorSet.start();
    }

    /**
     * Shares the level image as a story through a FileProvider content URI, so the receiving app
     * can read a file that is private to this app.
     */
    private void sendLevelFile() {
        File out = MiscUtils.getLevelFile(level.getFilename());
        if (out.exists()) {
            Uri contentUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.jigsaw.puzzle.new.fileprovider", out);
            ShareUtils.shareToInstagramStory(this, contentUri);
        } else {
            Toast.makeText(App.getInstance(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same FileProvider route as sendLevelFile, but through the generic image share.
     */
    private void shareLevelFile() {
        File out = MiscUtils.getLevelFile(level.getFilename());
        if (out.exists()) {
            Uri contentUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.jigsaw.puzzle.new.fileprovider", out);
            ShareUtils.shareImage(this, contentUri, null);
        } else {
            Toast.makeText(App.getInstance(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches to the win screen. It hides every banner and the win overlay, shows the solved
     * image, slides the game container off to the left while the win panel and next button slide
     * into place, and may add a win-screen banner.
     */
    private void showLevelIntro() {
        if (binding == null) {
            finish();
            return;
        }
        binding.leftBannerContainer.setVisibility(View.GONE);
        binding.rightBannerContainer.setVisibility(View.GONE);
        binding.bottomBannerContainer.setVisibility(View.GONE);
        binding.topBannerContainer.setVisibility(View.GONE);
        binding.winOverlay.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the game view keeps its layout space while the container
        // slides away.
        binding.gameView.setVisibility(View.INVISIBLE);
        File file = MiscUtils.getLevelFile(level.getFilename());
        if (file.exists()) {
            Bitmap levelImage = null;
            // On a read failure or an undecodable image, the finished image view keeps whatever it
            // showed before.
            try (InputStream fis = new FileInputStream(file)) {
                levelImage = BitmapFactory.decodeStream(fis);
            } catch (IOException ioException) {
                // no image file
            }
            if (levelImage != null) {
                binding.finishedImage.setImageBitmap(levelImage);
            }
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.gameView.getLayoutParams();
        // Constrains the game view's end to the parent's start.
        params.endToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        binding.gameView.setLayoutParams(params);
        // The container slides left by the root's full width, out of view, over the same 500 ms as
        // the panels sliding in.
        ObjectAnimator gameViewHide = ObjectAnimator.ofFloat(binding.gameContainer, "translationX",
                binding.gameContainer.getTranslationX(),
                -binding.getRoot().getWidth());
        ObjectAnimator winPanelShow = ObjectAnimator.ofFloat(binding.winPanel, "translationX",
                binding.winPanel.getTranslationX(),
                0);
        winPanelShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (binding == null) {
                    return;
                }
                binding.winPanel.setVisibility(View.VISIBLE);
            }
        });
        // Despite the name, this animates the next button back to translationY 0 and makes it
        // visible when it starts.
        ObjectAnimator bannerShow = ObjectAnimator.ofFloat(binding.nextButton, "translationY",
                binding.nextButton.getTranslationY(),
                0);
        bannerShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (binding == null) {
                    return;
                }
                binding.nextButton.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(gameViewHide, winPanelShow, bannerShow);
        animatorSet.start();

        // Remote config picks the win-screen banner: 0 means none, 1 puts it at the left edge and
        // 2 at the right edge, each rotated to run vertically.
        int winDialogAdPlace = RemoteConfig.getInstance().getWinDialogBannerAdPlace();
        if (winDialogAdPlace == 0) {
            return;
        }
        if (App.isPremium()) {
            return;
        }
        // The banner width follows the screen height.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float height = metrics.heightPixels;
        float density = metrics.density;
        // For example, 1080 px at density 2 gives 540 dp as the banner width, which is then laid
        // along the screen's height.
        float widthDp = height / density;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);

        // Create the ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.WinGameBannerClicked);
            }
        });

        if (winDialogAdPlace == 1) {
            binding.winLeftBannerContainer.addView(adView);
            adView.setRotation(-90);
            // A rotated view turns about its centre, so this shift pushes it against the left
            // edge. With a height of 1080 px, adSize.getHeight() of 50 and density 2, that is
            // -(540 - 50) = -490 px.
            adView.setTranslationX(-(height / 2 - (adSize.getHeight() / 2f) * density));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.gameContainer.getLayoutParams();
            // Makes room for the rotated banner: with a banner height of 50 dp at density 2, the
            // left margin becomes 100 px plus the layout margin.
            layoutParams.leftMargin = (int) (adSize.getHeight() * density) + App.getInstance().getResources().getDimensionPixelSize(R.dimen.layout_margin);
            binding.gameContainer.setLayoutParams(layoutParams);
        } else if (winDialogAdPlace == 2) {
            binding.winRightBannerContainer.addView(adView);
            adView.setRotation(90);
            // Mirror of the left case: a positive shift of the same size pushes the 90° rotated
            // banner against the right edge.
            adView.setTranslationX(height / 2 - (adSize.getHeight() / 2f) * density);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.gameView.getLayoutParams();
            layoutParams.rightMargin = (int) (adSize.getHeight() * density) + App.getInstance().getResources().getDimensionPixelSize(R.dimen.layout_margin);
            binding.gameView.setLayoutParams(layoutParams);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Puts the hint pointer at the start point, then moves it along a straight path to the target
     * every 2 seconds, repeating until stopped. The pointer shows when the animation starts and
     * hides when it stops.
     */
    final void animateHintPath(float fromX, float fromY, float targetX, float targetY) {
        if (binding == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.hintPointer.getLayoutParams();
        params.leftMargin = (int) fromX;
        params.topMargin = (int) fromY;
        binding.hintPointer.setLayoutParams(params);
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(targetX, targetY);
        hintAnimator = ViewAnimator.animate(binding.hintPointer)
                .duration(2000)
                .path(path)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatMode(ValueAnimator.RESTART)
                .repeatCount(ValueAnimator.INFINITE)
                .onStart(this::showHintPath)
                .onStop(this::hideHintPath)
                .start();
    }

    /**
     * Animates over 300 ms only when the bar moves forward; a lower or equal value is set at once.
     * Any earlier animation is cancelled first so two animators never fight over the bar.
     */
    private void animateProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (binding == null) {
            return;
        }
        if (binding.progressBar.getProgress() < progress) {
            progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.getProgress(),
                    progress);
            progressAnimator.setDuration(300);
            progressAnimator.start();
        } else {
            binding.progressBar.setProgress(progress);
        }
    }

    /**
     * Adds the in-game banner for non-premium users at the place chosen by remote config: 1 top, 2
     * bottom, 3 left and 4 right, with the sides rotated as on the win screen; 0 means no banner.
     */
    private void loadBannerAd() {
        if (binding == null) {
            return;
        }
        if (App.isPremium()) {
            return;
        }
        int bannerAdPlace = RemoteConfig.getInstance().getBannerAdPlace();
        if (bannerAdPlace == 0) {
            return;
        }
        // The banner width follows the screen height.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float height = metrics.heightPixels;
        float density = metrics.density;
        float widthDp = height / density;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);

        // Create the ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.GameBannerClicked);
            }
        });

        if (bannerAdPlace == 1) {
            binding.topBannerContainer.addView(adView);
        } else if (bannerAdPlace == 2) {
            binding.bottomBannerContainer.addView(adView);
        } else if (bannerAdPlace == 3) {
            binding.leftBannerContainer.addView(adView);
            adView.setRotation(-90);
            // Same centre-based shift as the win banner: with a height of 1080 px, a 50 dp banner
            // and density 2, it moves by -490 px.
            adView.setTranslationX(-(height / 2 - (adSize.getHeight() / 2f) * density));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.gameContainer.getLayoutParams();
            layoutParams.leftMargin = (int) (adSize.getHeight() * density) + App.getInstance().getResources().getDimensionPixelSize(R.dimen.layout_margin);
            binding.gameContainer.setLayoutParams(layoutParams);
        } else if (bannerAdPlace == 4) {
            binding.rightBannerContainer.addView(adView);
            adView.setRotation(90);
            adView.setTranslationX(height / 2 - (adSize.getHeight() / 2f) * density);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.gameView.getLayoutParams();
            layoutParams.rightMargin = (int) (adSize.getHeight() * density) + App.getInstance().getResources().getDimensionPixelSize(R.dimen.layout_margin);
            binding.gameView.setLayoutParams(layoutParams);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * An interstitial interval of 0 means no wrappers. Closing any ad finishes the activity.
     */
    private void setupInterstitialAds() {
        int interstitialInterval = RemoteConfig.getInstance().getInterstitialAfterLevelInterval();
        if (interstitialInterval == 0) {
            return;
        }

        // Both wrappers share a close listener that finishes the activity, which is how
        // finishWithAd leaves the screen after an ad.
        AdCloseListener listener = this::finish;
        adsWrappers.add(new AdMobWrapper("ca-app-pub-0000000000000000/2222222222", listener));
        adsWrappers.add(new AdMobWrapper("ca-app-pub-0000000000000000/3333333333", listener));
    }

    /**
     * Called when the player makes the tutorial move; cancelling the animator also stops it
     * repeating forever.
     */
    final void stopHintPath() {
        if (binding == null) {
            return;
        }
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
        }
        binding.hintPointer.setVisibility(View.GONE);
    }

    final void hideLoadingOverlay() {
        if (binding == null) {
            return;
        }
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Back acts in stages. While input is locked it leaves through finishWithAd. While the
     * rewarded-video overlay is up it cancels the load and hides the overlay. Otherwise it opens
     * the settings dialog, unless one is already showing.
     */
    @Override
    public void onBackPressed() {
        if (binding == null) {
            return;
        }
        if (inputLocked) {
            finishWithAd();
            return;
        }
        if (binding.loadingOverlay.getVisibility() == View.VISIBLE) {
            RewardedVideoWrapper.getInstance().cancel();
            hideLoadingOverlay();
            return;
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            return;
        }
        settingsDialog = new GameSettingsDialog(this, new GameSettingsDialog.ClickListener() {
            @Override
            public void onPremiumClick() {
                showPremiumDialog();
            }

            @Override
            public void onBackgroundClick() {
                loadBackground();
            }

            @Override
            public void onExitClick() {
                // Locks input before leaving, so any further back press also goes straight to
                // finishWithAd.
                inputLocked = true;
                finishWithAd();
            }
        });
        settingsDialog.setOnDismissListener(this::onSettingsDismissed);
        settingsDialog.show();
    }

    /**
     * Finishes at once if the extra is empty or names no known level. Otherwise it wires the
     * controls, registers for events, and starts the image download, whose success leads to puzzle
     * generation. Banner and interstitial setup run in parallel with the download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String levelName = getIntent().getStringExtra("level_filename");
        if (TextUtils.isEmpty(levelName)) {
            finish();
            return;
        }
        level = ApplicationApi.getInstance().getLevel(levelName);
        if (level == null) {
            finish();
            return;
        }

        binding.bordersButton.setOnClickListener(this::onBordersToggleClick);
        binding.hintButton.setOnClickListener(this::onRewardedHintClick);
        updateHintsCounter();
        binding.hintDialogButton.setOnClickListener(this::onHintDialogClick);

        // Solid colour shown until Picasso has loaded the background drawable.
        binding.background.setBackgroundColor(Color.parseColor("#483C32"));
        loadBackground();

        // initial UI state
        binding.levelControls.setVisibility(View.GONE);

        binding.winOverlay.setOnClickListener(GameActivity::ignoreClick);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        binding.shareButton.setOnClickListener(this::onShareButtonClick);
        binding.storyButton.setOnClickListener(this::onSendClick);
        binding.shareImageButton.setOnClickListener(this::onShareFileClick);
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.hintsShopButton.setOnClickListener(this::onHintsShopClick);
        binding.sortButton.setOnClickListener(this::onSortClick);
        binding.nextButton.setOnClickListener(this::onNextLevelClick);

        // Needed for the @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //Load progress
        binding.progressBar.setVisibility(View.VISIBLE);

        ApplicationApi.getInstance().getLevelImage(level, new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The download counts as the first 25% of the loading bar; generation progress
                // continues from there.
                updateLoadingProgress(25);
                loadGameGenerator();
            }

            @Override
            public void onError(com.downloader.Error error) {
                // A failed download leaves the level at once and explains why with a toast.
                finish();
                Toast.makeText(App.getInstance(), R.string.failed_to_download_image, Toast.LENGTH_SHORT).show();
            }
        });

        loadBannerAd();

        setupInterstitialAds();
    }

    /**
     * Posts to the main handler so the progress bar is only touched on the UI thread, whatever
     * thread calls this.
     */
    final void updateLoadingProgress(int progress) {
        handler.post(() -> animateProgress(progress));
    }

    /**
     * Stops all event, ad and animation work, dismisses any open dialog and detaches click
     * listeners. It then posts UpdateLevelEvent so other screens refresh this level, and finally
     * nulls binding.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (adsWrappers != null && adsWrappers.size() > 0) {
            for (AdsWrapper adsWrapper : adsWrappers) {
                adsWrapper.onDestroy();
            }
        }

        permissionLauncher.unregister();
        permissionLauncher = null;
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
        }
        if (hintDialog != null) {
            if (hintDialog.isShowing()) {
                hintDialog.dismiss();
            }
            hintDialog = null;
        }
        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }
        if (hintsShopDialog != null) {
            if (hintsShopDialog.isShowing()) {
                hintsShopDialog.dismiss();
            }
            hintsShopDialog = null;
        }
        if (premiumDialog != null) {
            if (premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;
        }

        binding.winOverlay.setOnClickListener(null);
        binding.bordersButton.setOnClickListener(null);
        binding.hintButton.setOnClickListener(null);
        binding.hintDialogButton.setOnClickListener(null);
        binding.backButton.setOnClickListener(null);
        binding.levelControls.setOnClickListener(null);
        binding.levelControls.setOnLongClickListener(null);
        binding.nextButton.setOnClickListener(null);
        binding.shareButton.setOnClickListener(null);
        binding.storyButton.setOnClickListener(null);
        binding.shareImageButton.setOnClickListener(null);
        binding.saveButton.setOnClickListener(null);

        EventBus.getDefault().post(new UpdateLevelEvent(level));

        super.onDestroy();

        // all objects here can be null unexpectedly
        // always check for null in methods called from this method
        binding = null;
    }

    /**
     * Public entry for redrawTicker; the game view redraws only while it is animating.
     */
    public void tickGame() {
        if (binding == null) {
            return;
        }
        binding.gameView.redrawIfAnimating();
    }

    /**
     * Stops the ticker while paused; onResume posts it again.
     */
    @Override
    protected void onPause() {
        handler.removeCallbacks(redrawTicker);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        handler.post(redrawTicker);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(redrawTicker);

        super.onStop();
    }

    /**
     * Places the next piece on the board and plays the connect sound.
     */
    private void useHint() {
        if (binding == null) {
            return;
        }
        binding.gameView.placeNextCell();
        SoundUtils.playSound(SoundUtils.GameSounds.TILE_CONNECT);
    }

    private void showHintPath() {
        if (binding == null) {
            return;
        }
        binding.hintPointer.setVisibility(View.VISIBLE);
    }

    private void hideHintPath() {
        if (binding == null) {
            return;
        }
        binding.hintPointer.setVisibility(View.GONE);
    }

}
