/*
 * Builds each main-screen dialog on a plain AppCompatActivity, taps views by id and then drains
 * the main looper so that posted work runs. Each test then checks the callbacks recorded in calls,
 * whether the dialog is still showing, and what Prefs holds. The shop test also subscribes on the
 * default EventBus to see the PurchaseEvent a pack tap posts.
 */
package com.jalsario.jigsawpacks.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.jalsario.jigsawpacks.utils.SoundUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The confirm, quit, settings, login and shop dialogs, opened as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private AppCompatActivity activity;
    /**
     * Every listener appends one word here, so a single assertion checks both which callbacks
     * fired and their order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * performClick runs the handler at once, but dismissals and anything the dialog posts only
     * happen when the main looper is idled.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmRunsTheActionAndCloseOnlyCancels() {
        ConfirmDialog.ClickListener listener = new ConfirmDialog.ClickListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        };
        ConfirmDialog confirm = new ConfirmDialog(activity, "Unlock for 5 coins", "Sure?", "Unlock", listener);
        confirm.show();
        // Tapping confirmText runs only onConfirm and closes the dialog. The second dialog shows
        // that tapping R.id.content runs only onCancel and closes it too.
        click(confirm, R.id.confirmText);
        ConfirmDialog closed = new ConfirmDialog(activity, "t", "m", "ok", listener);
        closed.show();
        click(closed, R.id.content);

        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(confirm.isShowing());
        assertFalse(closed.isShowing());
    }

    @Test
    public void quitYesLeavesAndNoStays() {
        QuitDialog dialog = new QuitDialog(activity, () -> calls.add("quit"));
        dialog.show();
        // A tap on the title closes the dialog without quitting, and the same instance can then be
        // shown again and answered with yes.
        click(dialog, R.id.dialog_title);
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        dialog.show();
        click(dialog, R.id.yes_button);
        assertEquals(List.of("quit"), calls);
    }

    @Test
    public void settingsTogglesSoundAndLeadsToLogin() {
        SettingsDialog dialog = new SettingsDialog(activity, () -> calls.add("login"));
        dialog.show();
        // The state is read before the tap so the test holds whatever earlier tests left. The row
        // flips both the stored preference and the icon's selected state.
        boolean sound = SoundUtils.isSoundEnabled();
        click(dialog, R.id.sound_row);
        assertEquals(!sound, Prefs.isSoundEnabled());
        assertEquals(!sound, dialog.findViewById(R.id.sound_icon).isSelected());

        // The language row hands off to the login callback and closes the settings.
        click(dialog, R.id.language_row);
        assertEquals(List.of("login"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginStartsGoogleSignInAndFailureReleasesTheDialog() {
        LoginDialog dialog = new LoginDialog(activity, new LoginDialog.ClickListener() {
            @Override
            public void onGoogleLoginClick() {
                calls.add("google");
            }

            @Override
            public void onFacebookLoginClick() {
                calls.add("facebook");
            }
        });
        dialog.show();
        // The login form tap counts as the Google button and shows the progress frame.
        // onLoginFailed hides the frame but leaves the dialog open for another try.
        click(dialog, R.id.login_form);
        assertEquals(List.of("google"), calls);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_frame).getVisibility());

        dialog.onLoginFailed();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_frame).getVisibility());
    }

    @Test
    public void shopPackTapPostsItsPurchaseAndVideoRowPaysCoins() {
        PurchaseRecorder subscriber = new PurchaseRecorder();
        // The recorder is registered only around the pack tap and unregistered before asserting,
        // so later posts on the shared bus do not reach it.
        EventBus.getDefault().register(subscriber);
        ShopDialog dialog = new ShopDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.item_list);

        // Position 1 is the 5000-coin pack, and its tap posts a PurchaseEvent whose order id is
        // "inapp".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EventBus.getDefault().unregister(subscriber);
        assertEquals(List.of("inapp 5000coins"), subscriber.purchases);

        int coins = Prefs.getCoins();
        // The video row is the last item and may lie off screen, so the list is scrolled and laid
        // out before its holder is looked up.
        int video = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(video);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(video).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video row pays exactly 30 coins.
        assertEquals(coins + 30, Prefs.getCoins());
        dialog.dismiss();
    }

    public static class PurchaseRecorder {
        final List<String> purchases = new ArrayList<>();

        @Subscribe
        public void onPurchase(PurchaseEvent event) {
            purchases.add(event.getOrderId() + " " + event.getSku());
        }
    }
}
