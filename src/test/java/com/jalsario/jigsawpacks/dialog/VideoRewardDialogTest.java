/*
 * Shows VideoRewardDialog on a bare activity, taps several prizes with simulated time between
 * them, and checks that it pays exactly fifty coins once and then closes itself.
 */
package com.jalsario.jigsawpacks.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoRewardDialogTest {

    @Test
    public void watchedVideoPaysFiftyCoinsOnceHoweverManyPrizesAreTapped() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoRewardDialog dialog = new VideoRewardDialog(activity);
        dialog.show();
        int coins = Prefs.getCoins();

        // The first tap starts the reward. Two seconds of looper time pass before the other prizes
        // are tapped, and those taps must not pay again.
        dialog.findViewById(R.id.badge_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.gem_icon).performClick();
        dialog.findViewById(R.id.chest_icon).performClick();
        dialog.findViewById(R.id.coin_icon).performClick();
        // Advancing the looper five more seconds lets the posted work, including the dialog's
        // dismissal, run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(coins + 50, Prefs.getCoins());
        assertFalse(dialog.isShowing());
    }
}
