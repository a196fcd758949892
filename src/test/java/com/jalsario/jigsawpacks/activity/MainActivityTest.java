/*
 * Exercises MainActivity's level, pack, back, login and coin flows under Robolectric by calling
 * its click callbacks and tapping views in the dialogs that follow. setUp builds and resumes one
 * activity per test and tearDown destroys it to take it off the process-wide EventBus. Every
 * helper that reads the screen first idles the main looper for one second, so the dialogs and
 * fragment changes that are posted have been applied before the test looks. Coins, unlocks and
 * saved choices live in Prefs and the DataManager, so each test sets the balance it needs rather
 * than relying on an earlier value.
 */
package com.jalsario.jigsawpacks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.tabs.TabLayout;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.dialog.ConfirmDialog;
import com.jalsario.jigsawpacks.dialog.QuitDialog;
import com.jalsario.jigsawpacks.dialog.ShopDialog;
import com.jalsario.jigsawpacks.dialog.StartLevelDialog;
import com.jalsario.jigsawpacks.fragment.DailyFragment;
import com.jalsario.jigsawpacks.fragment.PremiumFragment;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // the manifest's provider that gives Picasso its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs the activity through create, start and resume, and the idle after it lets
        // the posted work of that start finish.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Unregisters the activity from the process-wide EventBus, which outlives the test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // One second of looper time, enough for the posted dialog shows, fragment transactions and
        // short delays the tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles first because dialogs are shown through posted work; the latest dialog is only current
     * after that.
     */
    private static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        // confirmText is the view that accepts a ConfirmDialog here; the idle lets the action it
        // starts, such as the next dialog, appear.
        dialog.findViewById(R.id.confirmText).performClick();
        idle();
    }

    private Fragment shownFragment() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private static void setCoins(int coins) {
        // Spends the whole current balance and then adds the wanted amount, so the result is exact
        // whatever earlier tests left, e.g. 37 becomes 0 and then 120.
        Prefs.spendCoins(Prefs.getCoins());
        Prefs.addCoins(coins);
    }

    @Test
    public void showsOneTabPerCatalogueCategory() {
        List<Category> categories = ApplicationApi.getInstance().getCategories();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);

        assertEquals(categories.size(), tabs.getTabCount());
        // Only the third tab is checked by name, against the third category, with its text read
        // from the tab's custom view.
        assertEquals(categories.get(2).getName(), ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
    }

    /** Taps the list item at the position; the dialog reads the choice once the scroll settles. */
    private static void tap(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        // The item is clicked, then the idle lets the scroll settle; the check that the item is
        // selected proves the dialog took the choice.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.isSelected());
    }

    @Test
    public void freeLevelOpensTheStartDialogWhosePickersSelectWhatIsTapped() {
        Level level = ApplicationApi.getInstance().getLevel("animals_01");
        activity.onLevelClick(level);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof StartLevelDialog);

        // 70 and the first mode are preset; 35 is tapped, then the second and the third mode
        tap(dialog, R.id.item_list, 0);
        assertEquals("35", ((TextView) dialog.findViewById(R.id.level_text)).getText().toString());
        tap(dialog, R.id.booster_list, 1);
        tap(dialog, R.id.booster_list, 2);
        // level_title_text is the view this dialog uses to start the level, and the choices are
        // saved as it starts.
        dialog.findViewById(R.id.level_title_text).performClick();
        idle();

        assertEquals(35, Prefs.getSavedSize(level));
        // The third mode is at index 2, so the saved mode is 2 after taps on positions 1 and then
        // 2.
        assertEquals(2, Prefs.getSavedMode(level));
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinLevelIsBoughtOnConfirm() {
        Level level = ApplicationApi.getInstance().getLevel("animals_02");
        // Giving price + 5 coins leaves exactly 5 after the purchase, which proves the full price
        // was taken once.
        setCoins(level.getPrice() + 5);

        activity.onLevelClick(level);
        confirm(latestDialog());

        assertEquals(5, Prefs.getCoins());
        assertTrue(DataManager.getInstance().isUnlocked(level.getId()));
        // Once bought, the level goes straight on to the start dialog.
        assertTrue(latestDialog() instanceof StartLevelDialog);
    }

    @Test
    public void coinLevelWithoutEnoughCoinsLeadsToTheShop() {
        Level level = ApplicationApi.getInstance().getLevel("nature_02");
        // One coin short of the price: the confirm leads to the shop, and neither the balance nor
        // the lock changes.
        setCoins(level.getPrice() - 1);

        activity.onLevelClick(level);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        confirm(dialog);

        assertEquals(level.getPrice() - 1, Prefs.getCoins());
        assertFalse(DataManager.getInstance().isUnlocked(level.getId()));
        assertTrue(latestDialog() instanceof ShopDialog);
    }

    @Test
    public void videoLevelUnlocksAfterTheReward() {
        Level level = ApplicationApi.getInstance().getLevel("nature_03");

        // In this test environment the rewarded video grants its reward, so the level is unlocked
        // and the start dialog shows without further steps.
        activity.onLevelClick(level);

        assertTrue(latestDialog() instanceof StartLevelDialog);
        assertTrue(DataManager.getInstance().isUnlocked(level.getId()));
        // The back overlay is hidden once the reward flow ends.
        assertEquals(View.GONE, activity.findViewById(R.id.backFrame).getVisibility());
    }

    @Test
    public void premiumLevelOpensThePremiumScreenWhichStaysOpenForAFreeUser() {
        activity.onLevelClick(ApplicationApi.getInstance().getLevel("cities_02"));
        assertTrue(shownFragment() instanceof PremiumFragment);

        // Setting a free user again keeps the premium screen open.
        App.setPremium(false);
        assertTrue(shownFragment() instanceof PremiumFragment);

        // Becoming premium closes the screen and hides the shop icon; the finally block sets the
        // user back to free so later tests start that way.
        App.setPremium(true);
        try {
            assertNull(shownFragment());
            assertEquals(View.GONE, activity.findViewById(R.id.shopIcon).getVisibility());
        } finally {
            App.setPremium(false);
        }
    }

    @Test
    public void packIsBoughtWithCoinsOrLeadsToTheShop() {
        Pack pack = ApplicationApi.getInstance().getPack("pack_castles");
        // The first round has one coin too few and must lead to the shop; the second has exactly
        // the price and must take the balance to 0 and unlock the pack.
        setCoins(pack.getPrice() - 1);
        activity.onPurchaseRequired(pack);
        confirm(latestDialog());
        assertFalse(Prefs.isPackUnlocked(pack.getId()));
        assertTrue(latestDialog() instanceof ShopDialog);

        setCoins(pack.getPrice());
        activity.onPurchaseRequired(pack);
        confirm(latestDialog());
        assertEquals(0, Prefs.getCoins());
        assertTrue(Prefs.isPackUnlocked(pack.getId()));
    }

    @Test
    public void backClosesTheFragmentThenTheOverlayThenAsksToQuit() {
        // coinsIcon opens the daily fragment, and the overlay is made visible by hand so all three
        // back steps can be checked in order.
        activity.findViewById(R.id.coinsIcon).performClick();
        View overlay = activity.findViewById(R.id.backFrame);
        overlay.setVisibility(View.VISIBLE);
        assertTrue(shownFragment() instanceof DailyFragment);

        // The first back closes only the fragment and leaves the overlay up.
        activity.onBackPressed();
        assertNull(shownFragment());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        activity.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        // The second back only hides the overlay, so no quit dialog may appear yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof QuitDialog);

        activity.onBackPressed();
        assertTrue(latestDialog() instanceof QuitDialog);
        // The third back asks to quit, and the activity must still be running while the dialog is
        // open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginFromSettingsSavesTheGoogleAndTheFacebookAccount() {
        Dialog login = openLoginDialog();
        login.findViewById(R.id.login_form).performClick();
        // login_form starts the Google sign-in activity for a result; the test answers it itself
        // with an id and an email.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g1").putExtra(GoogleSignIn.EXTRA_EMAIL, "ann@example.com"));
        idle();
        assertFalse(login.isShowing());
        // The dialog closes and the email is stored in the app's preferences under login_email.
        assertEquals("ann@example.com", App.getInstance().getPreferences().getString("login_email", null));

        login = openLoginDialog();
        // register_form starts the Facebook login the same way; its answer stores the name and
        // marks the account as Facebook.
        login.findViewById(R.id.register_form).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "f1").putExtra(LoginManager.EXTRA_NAME, "Bob"));
        idle();
        assertFalse(login.isShowing());
        assertEquals("Bob", App.getInstance().getPreferences().getString("login_name", null));
        assertTrue(App.getInstance().getPreferences().getBoolean("login_facebook", false));
    }

    private Dialog openLoginDialog() {
        // musicIcon opens the settings dialog, and its language_row opens the login dialog that
        // the latest dialog then returns.
        activity.findViewById(R.id.musicIcon).performClick();
        latestDialog().findViewById(R.id.language_row).performClick();
        return latestDialog();
    }

    @Test
    public void coinsLabelFollowsTheBalance() {
        setCoins(120);
        // The idle lets the label's update reach the title text, which must show the new balance.
        idle();

        assertEquals("120", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
    }
}
