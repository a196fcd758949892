/*
 * Splash screen that drives app startup as a chain of EventBus stages and shows their combined
 * progress before opening MainActivity. onResume starts preference loading. Each ready handler
 * marks its stage, refreshes the progress bar and starts the next step: remote config reset, sound
 * pool, downloader, ads, then a data download whose UpdateDataEvent is the fifth stage.
 * MainActivity opens once the intro animation has ended (or was skipped on low-memory devices) and
 * the bar has reached its maximum, whichever of the two happens last.
 */
package com.jalsario.jigsawpacks.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.ads.AdsInitializer;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.ActivityLoadingBinding;
import com.jalsario.jigsawpacks.event.DownloaderReadyEvent;
import com.jalsario.jigsawpacks.event.PreferencesReadyEvent;
import com.jalsario.jigsawpacks.event.RemoteConfigReadyEvent;
import com.jalsario.jigsawpacks.event.SoundReadyEvent;
import com.jalsario.jigsawpacks.event.UpdateDataEvent;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.RemoteConfig;
import com.jalsario.jigsawpacks.utils.SoundUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends FullscreenActivity {

    private static final float verticalOffset = MiscUtils.dpToPx(28);
    private static final float horizontalOffset = MiscUtils.dpToPx(43);

    private ActivityLoadingBinding viewBinding;

    private boolean started;
    /**
     * Set when the intro finishes or is skipped; MainActivity can open only after this.
     */
    private boolean canFinish = false;
    private boolean preferencesReady;
    private boolean remoteConfigReady;
    private Timer dotsTimer;
    private boolean soundReady;
    private boolean downloaderReady;
    private boolean updateDataReceived;

    private TextView loadingText;

    // animation
    private ImageView imageCenter;
    private ImageView imageRight;
    private ImageView imageUpperLeft;
    private ImageView imageLowerLeft;
    private ImageView imageUpperRight;
    private ImageView imageLowerRight;
    private ViewGroup container;
    private String loadingMessage;
    private ObjectAnimator progressAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityLoadingBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        loadingMessage = getString(2131820692);

        loadingText = viewBinding.loadingText;

        // animation
        imageCenter = viewBinding.imageCenter;
        imageRight = viewBinding.imageRight;
        imageLowerLeft = viewBinding.imageLowerLeft;
        imageLowerRight = viewBinding.imageLowerRight;
        imageUpperRight = viewBinding.imageUpperRight;
        imageUpperLeft = viewBinding.imageUpperLeft;
        container = viewBinding.container;

        // Registering in onCreate, before the loading chain starts, lets sticky events that were
        // already posted be delivered as soon as the activity subscribes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Low-memory devices skip the intro, so only loading progress gates the switch to
        // MainActivity.
        if (App.getInstance().isLowMemoryDevice()) {
            canFinish = true;
        } else {
            startIntroAnimation();
        }

        startDotsAnimation();
    }

    private void initAds() {
        AdsInitializer.getInstance().initialize(this::onAdsInitialized);
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        updateProgress();
        // Re-renders the same progress value and then starts the data download; the final 20
        // points come only from onUpdateDataEvent.
        ApplicationApi.getInstance().downloadData();
    }

    private void onIntroFinished() {
        canFinish = true;
        // If onDestroy has already cleared the binding, the progress check is skipped and
        // MainActivity opens directly.
        if (viewBinding == null || viewBinding.progressBar.getProgress() == viewBinding.progressBar.getMax()) {
            openMainActivity();
        }
    }

    private void startDotsAnimation() {
        dotsTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                loadingText.post(updateTextRunnable);
            }
        };

        // Ticks every 800 ms starting at once. TimerTask runs on the timer's own thread, so the
        // text change is posted to the view's UI thread.
        dotsTimer.scheduleAtFixedRate(timerTask, 0, 200 * 4);
    }

    private void openMainActivity() {
        App.mainActivityStarted = true;
        // Stops the dots timer before leaving so it no longer posts text updates.
        dotsTimer.cancel();
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private final Runnable updateTextRunnable = new Runnable() {
        @Override
        public void run() {
            // The suffix depends on the current text length: the message length gives ".", +1
            // gives "..", +2 gives "...", and +3 matches none and resets to the bare message. The
            // dots therefore cycle every four ticks, or 3.2 s.
            loadingText.setText(loadingMessage +
                    (loadingText.getText().length() == loadingMessage.length() ? "." :
                            loadingText.getText().length() == loadingMessage.length() + 1 ? ".." : loadingText.getText().length() == loadingMessage.length() + 2 ? "..." : ""));
        }
    };

    private void startIntroAnimation() {
        // Moves six pieces one after another for 700 ms each, then pulses the container for 300
        // ms, about 4.5 s in all, before onIntroFinished runs.
        ViewAnimator.animate(imageCenter)
                .translationY(verticalOffset)
                .translationX(horizontalOffset)
                .duration(700)
                .thenAnimate(imageUpperRight)
                .translationY(-verticalOffset)
                .translationX(horizontalOffset)
                .duration(700)
                .thenAnimate(imageLowerLeft)
                .translationY(-verticalOffset)
                .duration(700)
                .thenAnimate(imageLowerRight)
                .translationY(verticalOffset)
                .duration(700)
                .thenAnimate(imageRight)
                .translationY(verticalOffset)
                .translationX(-horizontalOffset)
                .duration(700)
                .thenAnimate(imageUpperLeft)
                .translationY(-verticalOffset)
                .translationX(-horizontalOffset)
                .duration(700)
                .thenAnimate(container)
                .pulse()
                .duration(300)
                .onStop(this::onIntroFinished)
                .start();
    }

    private void updateProgress() {
        if (viewBinding == null) {
            openMainActivity();
            return;
        }
        // Each finished stage adds 20, so the five flags give 0 to 100; for example, preferences
        // and remote config ready give 40.
        int progress = 0;
        if (preferencesReady) {
            progress += 20;
        }
        if (remoteConfigReady) {
            progress += 20;
        }
        if (soundReady) {
            progress += 20;
        }
        if (downloaderReady) {
            progress += 20;
        }
        if (updateDataReceived) {
            progress += 20;
        }
        if (progressAnimator != null) {
            // Only one progress animation runs at a time, and the new one starts from wherever the
            // bar currently is.
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressAnimator = ObjectAnimator.ofInt(viewBinding.progressBar, "progress", progress);
        // Duration scales with the target: 60 gives 1200 ms and 100 gives 2000 ms.
        progressAnimator.setDuration(progress * 20);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (viewBinding == null) {
                    return;
                }
                // This path opens MainActivity when loading ends after the intro; onIntroFinished
                // covers the reverse order.
                if (canFinish && viewBinding.progressBar.getProgress() == viewBinding.progressBar.getMax()) {
                    openMainActivity();
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against repeat resumes so the loading chain starts only once per activity
        // instance.
        if (started) {
            return;
        }
        started = true;
        App.getInstance().loadPreferencesInBackground();
        updateProgress();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        dotsTimer.cancel();
        super.onDestroy();
        // Cleared after super.onDestroy, so callbacks that arrive later see null and take their
        // null-binding branches.
        viewBinding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPreferencesReadyEvent(PreferencesReadyEvent event) {
        // Removing the sticky event keeps it from being delivered again when a subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
        preferencesReady = true;
        updateProgress();
        RemoteConfig.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoteConfigReadyEvent(RemoteConfigReadyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        remoteConfigReady = true;
        updateProgress();
        SoundUtils.initSoundPool();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSoundReadyEvent(SoundReadyEvent readyEvent) {
        EventBus.getDefault().removeStickyEvent(readyEvent);
        soundReady = true;
        updateProgress();
        App.getInstance().initDownloader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloaderReadyEvent(DownloaderReadyEvent downloaderReadyEvent) {
        EventBus.getDefault().removeStickyEvent(downloaderReadyEvent);
        downloaderReady = true;
        updateProgress();
        initAds();
    }

    /**
     * Not sticky, unlike the other stages, so an UpdateDataEvent posted while the activity is not
     * registered is not seen.
     */
    @Subscribe
    public void onUpdateDataEvent(UpdateDataEvent updateDataEvent) {
        updateDataReceived = true;
        updateProgress();
    }
}
