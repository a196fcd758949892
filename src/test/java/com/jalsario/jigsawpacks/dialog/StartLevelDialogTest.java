/*
 * Opens StartLevelDialog for one fixed level with a preset size and mode, presses start, and
 * checks whether the start callback ran, what size Prefs saved and what the dialog showed. A
 * refused start leaves the counter at zero and the dialog up. Starting a solved level first shows
 * a ConfirmDialog, and the callback only runs once that is confirmed.
 */
package com.jalsario.jigsawpacks.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start dialog as MainActivity and DailyFragment open it: level, preset size and mode, listener. */
@RunWith(RobolectricTestRunner.class)
public class StartLevelDialogTest {

    private AppCompatActivity activity;
    private final Level level = TestSupport.level("cat_1");
    /**
     * Raised by the start callback, so zero after pressStart means the game was not opened.
     */
    private int started;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private StartLevelDialog open(int presetSize, int presetMode) {
        // A preset size of 0 leaves the dialog at its default size, and mode 1 asks for the
        // premium mode.
        StartLevelDialog dialog = new StartLevelDialog(activity, level, presetSize, presetMode, () -> started++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void pressStart(Dialog dialog) {
        // The title text view acts as the start button.
        dialog.findViewById(R.id.level_title_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSavesTheDefaultSizeAndOpensTheGame() {
        StartLevelDialog dialog = open(0, 0);
        pressStart(dialog);

        assertEquals(1, started);
        assertEquals(StartLevelDialog.DEFAULT_SIZE, Prefs.getSavedSize(level));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumModeIsRefusedWithoutPremium() {
        // Mode 1 without premium shows the premium-feature toast and neither starts nor closes.
        StartLevelDialog dialog = open(70, 1);
        pressStart(dialog);

        assertEquals(0, started);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.feature_premium_mode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayOfASolvedLevelAsksFirstAndResetsProgress() {
        // Because the level is finished, start asks first. Confirming then starts it and clears
        // the finished mark.
        DataManager.getInstance().markFinished(level);
        StartLevelDialog dialog = open(70, 0);
        pressStart(dialog);
        assertEquals(0, started);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        confirm.findViewById(R.id.confirmText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, started);
        assertFalse(DataManager.getInstance().isFinished(level));
    }

    @Test
    public void aPresetSizeNotOfferedSavesTheSizeShown() {
        // 50 is not an offered size, so the dialog shows another one, and that shown value, not
        // 50, is what gets saved.
        StartLevelDialog dialog = open(50, 0);
        int shown = Integer.parseInt(((TextView) dialog.findViewById(R.id.level_text)).getText().toString());
        pressStart(dialog);
        // Starting at another size than the saved one asks first.
        if (ShadowDialog.getLatestDialog() instanceof ConfirmDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Either way the game starts once.
        assertEquals(1, started);
        assertEquals(shown, Prefs.getSavedSize(level));
    }
}
