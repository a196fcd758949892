/*
 * Runs the main screen of a jigsaw game: category tabs over a swipeable pager, a header of icon
 * buttons, and a fragment container for secondary screens that go on the back stack. Header taps
 * either push a fragment or open a dialog. The header dialogs are kept in fields that their
 * dismiss listeners clear, so a tap while one is showing does nothing. Level and pack taps arrive
 * through the two listener interfaces and lead to a start dialog, a coin confirmation, a rewarded
 * video or the premium screen. Coin and premium changes arrive as EventBus events that refresh the
 * header, and each unlock is posted as an event for subscribers. Google sign-in results come back
 * through an activity-result launcher and Facebook results through onActivityResult.
 */
package com.jalsario.jigsawpacks.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.CategoriesAdapter;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.ActivityMainBinding;
import com.jalsario.jigsawpacks.databinding.TabViewBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.dialog.ConfirmDialog;
import com.jalsario.jigsawpacks.dialog.LoadingDialog;
import com.jalsario.jigsawpacks.dialog.LoginDialog;
import com.jalsario.jigsawpacks.dialog.QuitDialog;
import com.jalsario.jigsawpacks.dialog.SettingsDialog;
import com.jalsario.jigsawpacks.dialog.ShopDialog;
import com.jalsario.jigsawpacks.dialog.StartLevelDialog;
import com.jalsario.jigsawpacks.dialog.VideoRewardDialog;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.event.PackUnlockedEvent;
import com.jalsario.jigsawpacks.event.PremiumStatusChangedEvent;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.fragment.DailyFragment;
import com.jalsario.jigsawpacks.fragment.LevelsFragment;
import com.jalsario.jigsawpacks.fragment.MyPuzzlesFragment;
import com.jalsario.jigsawpacks.fragment.PackLevelsFragment;
import com.jalsario.jigsawpacks.fragment.PackListFragment;
import com.jalsario.jigsawpacks.fragment.PremiumFragment;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragments call back here through LevelsFragment.LevelClickListener and
 * PackListFragment.ShowPackListener for level taps, pack selection and pack purchases.
 */
public class MainActivity extends FullscreenActivity implements LevelsFragment.LevelClickListener, PackListFragment.ShowPackListener {

    /**
     * Set first thing in onCreate. The null checks in the show and update methods guard calls that
     * arrive before that.
     */
    private ActivityMainBinding mainBinding;
    // Package-visible, like loginDialog, for the login listener in MainLoginForwarder.
    CallbackManager callbackManager;
    /**
     * Built in onCreate with the email scope requested. A sign-in started through resultLauncher
     * is read back in onGoogleSignInResult.
     */
    GoogleSignInClient googleSignInClient;

    private SettingsDialog settingsDialog;
    private ShopDialog shopDialog;
    private VideoRewardDialog videoRewardDialog;
    private QuitDialog quitDialog;
    /**
     * Package-visible so the Facebook callback in FacebookLoginCallback can reach it through
     * MainLoginForwarder.mainActivity.
     */
    LoginDialog loginDialog;
    private LoadingDialog loadingDialog;
    private StartLevelDialog startLevelDialog;
    /**
     * Holds the unlock that runs once a rewarded video pays out. requestRewardedVideo sets it, and
     * it is cleared when Back hides the loading overlay, when the video is dismissed, or once it
     * has been posted. If it is null, showRewardedVideo and onLoadFailed treat the request as
     * abandoned.
     */
    private Runnable pendingAction;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());

        // onActivityResult passes every result to this manager for Facebook login.
        callbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(App.getInstance(), gso);

        // Each view opens what its handler names, not what its id suggests: musicIcon opens
        // settings, settingsIcon my-puzzles, coinsIcon daily, hintsIcon the video reward, shopIcon
        // premium, and both soundIcon and coinsFrame open the shop.
        mainBinding.musicIcon.setOnClickListener(this::onSettingsClick);
        mainBinding.settingsIcon.setOnClickListener(this::onMyPuzzlesClick);
        mainBinding.coinsIcon.setOnClickListener(this::onDailyClick);
        mainBinding.hintsIcon.setOnClickListener(this::onVideoRewardClick);
        mainBinding.shopIcon.setOnClickListener(this::onPremiumClick);
        mainBinding.soundIcon.setOnClickListener(this::onShopClick);
        mainBinding.coinsFrame.setOnClickListener(this::onStoreClick);
        // Even the empty handler makes the overlay clickable, so taps on it do not reach the views
        // beneath while a video loads.
        mainBinding.backFrame.setOnClickListener(MainActivity::onOverlayClick);

        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. Turning off overscroll
        // there removes the edge glow when swiping past the first or last category.
        if (mainBinding.viewPager.getChildAt(0) instanceof RecyclerView) {
            mainBinding.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // If the categories are missing, this call restarts the app and finishes, but onCreate
        // still runs the steps below on the live binding.
        setupCategoryTabs();
        updatePremiumUi();
        updateCoinsLabel();

        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A token is fetched only when none is stored yet.
        if (Prefs.getMessagingToken() == null) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(MainActivity::storeMessagingToken);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops event handlers from touching the binding while the views are
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mainBinding.musicIcon.setOnClickListener(null);
        mainBinding.soundIcon.setOnClickListener(null);
        mainBinding.hintsIcon.setOnClickListener(null);
        mainBinding.settingsIcon.setOnClickListener(null);
        mainBinding.coinsIcon.setOnClickListener(null);
        mainBinding.coinsFrame.setOnClickListener(null);
        mainBinding.shopIcon.setOnClickListener(null);
        mainBinding.backFrame.setOnClickListener(null);

        mainBinding.viewPager.setAdapter(null);

        // Dialogs that are still showing are dismissed before the window goes away, which avoids
        // Android's leaked-window error. Null fields are skipped by dismissIfShowing.
        dismissIfShowing(settingsDialog);
        dismissIfShowing(videoRewardDialog);
        dismissIfShowing(shopDialog);
        dismissIfShowing(quitDialog);
        dismissIfShowing(loginDialog);
        dismissIfShowing(loadingDialog);
        dismissIfShowing(startLevelDialog);
        dismissIfShowing(confirmDialog);

        super.onDestroy();
    }

    private void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The adapter and the tab titles share one copied list, so pager position n gets the title of
     * categoryList.get(n).
     */
    private void setupCategoryTabs() {
        List<Category> categories = ApplicationApi.getInstance().getCategories();
        // With no categories there is nothing to show, so the app is restarted and this activity
        // finishes.
        if (categories == null) {
            App.getInstance().restartApp();
            finish();
            return;
        }

        List<Category> categoryList = new ArrayList<>(categories);
        CategoriesAdapter adapter = new CategoriesAdapter(this, categoryList);
        mainBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mainBinding.viewPager.setAdapter(adapter);

        // With autoRefresh set to false, tabs are built once at attach and are not rebuilt when
        // the adapter reports changes. Zero padding lets each tab's custom view fill the tab.
        new TabLayoutMediator(mainBinding.tabLayout, mainBinding.viewPager, false,
                (tab, position) -> {
                    TabViewBinding tabViewBinding = TabViewBinding.inflate(getLayoutInflater());
                    tabViewBinding.title.setText(categoryList.get(position).getName());
                    tab.setCustomView(tabViewBinding.getRoot());
                    tab.view.setPadding(0, 0, 0, 0);
                }).attach();
    }

    /**
     * This is a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED. Registering later throws.
     */
    final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onGoogleSignInResult
    );

    /**
     * Only RESULT_OK is parsed. getResult throws ApiException when sign-in failed, and that path,
     * like a non-OK result, tells an open login dialog that login failed. On success the account
     * id, email and display name are saved with the flag false and the dialog is dismissed.
     */
    private void onGoogleSignInResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Prefs.saveLoginInfo(account.getId(), account.getEmail(), account.getDisplayName(), false);
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.GoogleLogin);

                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }

            } catch (ApiException e) {
                Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                e.printStackTrace();
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.onLoginFailed();
                }
            }
        } else {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.onLoginFailed();
            }
            // Only the non-OK path also shows a short toast.
            Toast.makeText(App.getInstance(), 2131820808, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every result goes on to the Facebook CallbackManager, which handles the results its own
     * login started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dismissing before finish keeps the dialog from outliving the activity's window.
     */
    private void exitApp() {
        quitDialog.dismiss();
        finish();
    }

    /**
     * Clearing the field lets onBackPressed build a fresh quit dialog next time.
     */
    private void onQuitDialogDismissed(DialogInterface dialogInterface) {
        quitDialog = null;
    }

    private void onSettingsClick(View v) {
        showSettingsDialog();
    }

    private void onMyPuzzlesClick(View v) {
        showMyPuzzlesFragment();
    }

    private void onDailyClick(View v) {
        showDailyFragment();
    }

    private void onVideoRewardClick(View v) {
        showVideoRewardDialog();
    }

    private void onPremiumClick(View v) {
        showPremiumFragment();
    }

    private void onShopClick(View v) {
        showShopDialog();
    }

    private void onStoreClick(View v) {
        showShopDialog();
    }

    private static void onOverlayClick(View v) {
    }

    private static void storeMessagingToken(Task<String> task) {
        // Nothing is saved when the task did not succeed; the stored token stays null and onCreate
        // requests it again next time.
        if (!task.isSuccessful()) {
            return;
        }
        Prefs.saveMessagingToken(task.getResult());
    }

    /**
     * Like the other dismiss listeners, this nulls the field so the next show call builds a new
     * dialog instead of checking a dismissed one.
     */
    private void onVideoRewardDismissed(DialogInterface dialogInterface) {
        videoRewardDialog = null;
    }

    private void onSettingsDismissed(DialogInterface dialogInterface) {
        settingsDialog = null;
    }

    private void onShopDismissed(DialogInterface dialogInterface) {
        shopDialog = null;
    }

    private void onConfirmDismissed(DialogInterface dialogInterface) {
        confirmDialog = null;
    }

    private void onStartLevelDismissed(DialogInterface dialogInterface) {
        startLevelDialog = null;
    }

    /**
     * Back is handled in order. A fragment in the container goes to the default handling, which
     * pops it. A visible loading overlay is hidden and its pending unlock dropped. Otherwise the
     * quit dialog opens, and only once while it is showing.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) != null) {
            super.onBackPressed();
            return;
        }

        if (mainBinding.backFrame.getVisibility() == View.VISIBLE) {
            pendingAction = null;
            hideOverlay();
            return;
        }

        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }

        quitDialog = new QuitDialog(this, this::exitApp);
        quitDialog.setOnDismissListener(this::onQuitDialogDismissed);
        quitDialog.show();
    }

    /**
     * Adding to the back stack lets Back return to the category pager.
     */
    private void showMyPuzzlesFragment() {
        if (mainBinding == null) {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, MyPuzzlesFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit();
    }

    private void showDailyFragment() {
        if (mainBinding == null) {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, DailyFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Only one reward dialog is shown at a time.
     */
    private void showVideoRewardDialog() {
        if (mainBinding == null) {
            return;
        }

        if (videoRewardDialog != null && videoRewardDialog.isShowing()) {
            return;
        }

        videoRewardDialog = new VideoRewardDialog(this);
        videoRewardDialog.setOnDismissListener(this::onVideoRewardDismissed);
        videoRewardDialog.show();
    }

    private void showPremiumFragment() {
        if (mainBinding == null) {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, PremiumFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Unlike the other show methods, this one has no binding check. Its listener is a
     * MainSettingsForwarder bound to this activity.
     */
    private void showSettingsDialog() {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            return;
        }

        settingsDialog = new SettingsDialog(this, new MainSettingsForwarder(this));
        settingsDialog.setOnDismissListener(this::onSettingsDismissed);
        settingsDialog.show();
    }

    /**
     * Package-visible rather than private. The listener gets this activity through its
     * mainActivity field before the dialog is built.
     */
    void showLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }

        MainLoginForwarder listener = new MainLoginForwarder();
        listener.mainActivity = this;
        loginDialog = new LoginDialog(this, listener);
        loginDialog.setOnDismissListener(this::onLoginDismissed);
        loginDialog.show();
    }

    private void onLoginDismissed(DialogInterface dialogInterface) {
        loginDialog = null;
    }

    private void showShopDialog() {
        if (mainBinding == null) {
            return;
        }

        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }

        shopDialog = new ShopDialog(this);
        shopDialog.setOnDismissListener(this::onShopDismissed);
        shopDialog.show();
    }

    /**
     * An open confirmation is replaced rather than stacked. Cancel does nothing, and Confirm runs
     * the runnable if one was given, such as the coin unlock or showShopDialog.
     */
    private void showConfirmDialog(String title, String description, String positive, Runnable runnable) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        confirmDialog = new ConfirmDialog(this, title, description, positive, new ConfirmDialog.ClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

        confirmDialog.setOnDismissListener(this::onConfirmDismissed);
        confirmDialog.show();
    }

    /**
     * backFrame serves as the loading overlay for rewarded videos, and onBackPressed treats its
     * visibility as a load in progress.
     */
    private void showOverlay() {
        if (mainBinding == null) {
            return;
        }

        mainBinding.backFrame.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        if (mainBinding == null) {
            return;
        }

        mainBinding.backFrame.setVisibility(View.GONE);
    }

    @Subscribe
    public void onCoinsChangedEvent(CoinsChangedEvent event) {
        updateCoinsLabel();
    }

    private void updateCoinsLabel() {
        if (mainBinding == null) {
            return;
        }

        // The title text shows the coin balance from Prefs, so a balance of 120 shows as "120".
        mainBinding.titleText.setText(String.valueOf(Prefs.getCoins()));
    }

    @Subscribe
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent event) {
        updatePremiumUi();
    }

    /**
     * Premium users lose the shop icon, the level text and the spacer, while other users see all
     * three. Runs once in onCreate and again on each PremiumStatusChangedEvent.
     */
    private void updatePremiumUi() {
        if (mainBinding == null) {
            return;
        }

        boolean isPremium = App.isPremium();

        mainBinding.shopIcon.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        mainBinding.levelText.setVisibility(isPremium ? View.GONE : View.VISIBLE);

        mainBinding.spacer.setVisibility(isPremium ? View.GONE : View.VISIBLE);

        // Only a user who became premium leaves the premium screen: the screen's own inventory
        // load posts this event for a user who is not premium as well.
        if (isPremium && getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof PremiumFragment) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Opens the pack's levels in the container with its id under "pack_id". Back returns to the
     * pager.
     */
    @Override
    public void onPackSelected(Pack pack) {
        if (mainBinding == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("pack_id", pack.getId());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, PackLevelsFragment.class, bundle)
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The first tap on a level marks it clicked and posts UpdateLevelEvent so subscribers can
     * redraw it. Later taps skip this.
     */
    @Override
    public void onLevelClick(Level level) {
        if (!DataManager.getInstance().isNewTodayClicked(level.getId())) {
            DataManager.getInstance().markNewTodayClicked(level.getId());
            EventBus.getDefault().post(new UpdateLevelEvent(level));
        }

        // A level opens directly when it has no unlock type, is finished, is already unlocked, or
        // the user is premium. For a premium user the level is also recorded as unlocked the first
        // time.
        if (TextUtils.isEmpty(level.getUnlockType()) || DataManager.getInstance().isFinished(level) || DataManager.getInstance().isUnlocked(level.getId()) || App.isPremium()) {
            //already unlocked or premium level
            if (App.isPremium() && !DataManager.getInstance().isUnlocked(level.getId())) {
                DataManager.getInstance().markUnlocked(level.getId());
            }
            showStartLevelDialog(level);
        } else {
            //not available
            switch (level.getUnlockType()) {
                // Locked levels branch on unlock type: "C" costs coins, "V" needs a rewarded
                // video, "P" opens the premium screen, and any other value does nothing. For a
                // price of 50, a balance of 80 offers the unlock, while a balance of 30 offers the
                // shop instead.
                case "C":
                    if (Prefs.getCoins() >= level.getPrice()) {
                        showConfirmDialog(getString(2131820870, level.getPrice()), getString(2131820869), getString(2131820589), () -> {
                            unlockLevelByCoins(level);
                        });
                    } else {
                        showConfirmDialog(getString(2131820810), getString(2131820855), getString(2131820596), this::showShopDialog);
                    }
                    break;
                case "V":
                    requestRewardedVideo(level);
                    break;
                case "P":
                    showPremiumFragment();
                    break;
            }
        }
    }

    /**
     * Uses the same coin check as locked levels: with enough coins, confirming calls unlockPack,
     * and otherwise the confirmation leads to the shop.
     */
    @Override
    public void onPurchaseRequired(Pack pack) {
        if (Prefs.getCoins() >= pack.getPrice()) {
            showConfirmDialog(getString(2131820870, pack.getPrice()), getString(2131820869), getString(2131820589), () -> {
                unlockPack(pack);
            });
        } else {
            showConfirmDialog(getString(2131820810), getString(2131820855), getString(2131820596), this::showShopDialog);
        }
    }

    /**
     * Spends the coins, stores the unlock, then posts PackUnlockedEvent so subscribers can
     * refresh.
     */
    private void unlockPack(Pack pack) {
        Prefs.spendCoins(pack.getPrice());
        Prefs.setPackUnlocked(pack.getId(), true);
        EventBus.getDefault().post(new PackUnlockedEvent(pack));
    }

    /**
     * Follows the same order as the rewarded unlock after spending: mark unlocked, post
     * UpdateLevelEvent, then open the start dialog.
     */
    private void unlockLevelByCoins(Level level) {
        Prefs.spendCoins(level.getPrice());
        DataManager.getInstance().markUnlocked(level.getId());
        EventBus.getDefault().post(new UpdateLevelEvent(level));
        showStartLevelDialog(level);
    }

    private void showStartLevelDialog(Level level) {
        // The saved size and mode are stored per level in Prefs and handed to the dialog; Play in
        // the dialog launches the game.
        int savedSize = Prefs.getSavedSize(level);
        int savedMode = Prefs.getSavedMode(level);

        startLevelDialog = new StartLevelDialog(mainBinding.getRoot().getContext(), level, savedSize, savedMode, () -> launchGame(level));
        startLevelDialog.setOnDismissListener(this::onStartLevelDismissed);
        startLevelDialog.show();
    }

    /**
     * The intent comes from GameActivity.createStartIntent, built from the level.
     */
    private void launchGame(Level level) {
        startActivity(GameActivity.createStartIntent(mainBinding.getRoot().getContext(), level));
    }

    /**
     * Runs as the pending action, posted 500 ms after onRewarded.
     */
    private void onRewardedLevelUnlocked(Level level) {
        DataManager.getInstance().markUnlocked(level.getId());
        EventBus.getDefault().post(new UpdateLevelEvent(level));
        showStartLevelDialog(level);
    }

    /**
     * Returns early when pendingAction is null, which happens when Back hid the loading overlay
     * before the video loaded.
     */
    private void showRewardedVideo() {
        if (pendingAction == null) {
            return;
        }

        RewardedVideoWrapper.getInstance().show(this, new RewardedVideoWrapper.RewardedVideoShowListener() {
            @Override
            public void onDismissed() {
                // Dismissal drops the pending unlock, so the level opens only if onRewarded has
                // already posted it.
                pendingAction = null;
            }

            @Override
            public void onShowStarted() {
                hideOverlay();
            }

            @Override
            public void onRewarded() {
                if (mainBinding == null) {
                    return;
                }

                if (pendingAction != null) {
                    // The unlock is posted to run 500 ms later on the root view, and the field is
                    // cleared so it runs only once.
                    mainBinding.getRoot().postDelayed(pendingAction, 500);
                    pendingAction = null;
                }
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(App.getInstance(), 2131820842, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * While loading, the overlay is shown. On success the overlay is hidden and the video plays.
     * On failure the overlay is hidden and a toast appears only if Back has not cancelled the
     * request.
     */
    private void requestRewardedVideo(Level level) {
        pendingAction = () -> onRewardedLevelUnlocked(level);
        RewardedVideoWrapper.getInstance().load(new RewardedVideoWrapper.RewardedAvailableListener() {
            @Override
            public void onLoadFailed() {
                hideOverlay();
                if (pendingAction != null) {
                    Toast.makeText(App.getInstance(), 2131820809, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoaded() {
                hideOverlay();
                showRewardedVideo();
            }

            @Override
            public void onLoading() {
                // The overlay stays up from load start until onLoaded or onLoadFailed hides it.
                showOverlay();
            }
        });
    }
}
