/*
 * Drives GameActivity under Robolectric with native graphics, on a bundled level whose picture the
 * test draws and writes to disk so that no download is needed. open() prepares that picture and
 * the saved size, then starts the activity through its own start intent, and openBuilt() also
 * waits until the board is shown and idle. The tests then check the start state, hint spending,
 * completion and its reward, the rate-us and interstitial schedules on Next, and the share and
 * gallery buttons. Each test reads and writes the shared Prefs and database, and the @After step
 * closes the database between tests.
 */
package com.jalsario.jigsawpacks.activity;

import static com.jalsario.jigsawpacks.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.game.GameView;
import com.jalsario.jigsawpacks.dialog.RateUsDialog;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /**
     * Set by open() so that the tests can check the finish state and the picture file of the same
     * level the activity was started with.
     */
    private Level level;

    /** Closes the database as a process end would; the next test opens its own. */
    @After
    public void closeDatabase() throws Exception {
        TestSupport.closeDatabase();
    }

    /** A bundled level whose picture is already downloaded, at 35 pieces. */
    private GameActivity open() throws Exception {
        // the manifest's provider that gives Picasso its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The level is taken from the bundled catalogue by its id, so this test depends on that
        // entry existing.
        level = ApplicationApi.getInstance().getLevel("animals_01");
        // A 280x200 blue picture with a yellow circle, so the board has a real image to cut; the
        // JPEG at quality 90 goes where MiscUtils says the level's file lives, so the activity
        // finds it already on disk.
        Bitmap picture = Bitmap.createBitmap(280, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 120, 200));
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(140, 100, 60, paint);
        try (FileOutputStream out = new FileOutputStream(MiscUtils.getLevelFile(level.getFilename()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The 35-piece size is saved before the launch, so the activity starts at that size
        // without asking for one.
        Prefs.saveSize(level, 35);
        Intent intent = GameActivity.createStartIntent(RuntimeEnvironment.getApplication(), level);
        // setup() runs create, start and resume, so the activity has begun loading when open()
        // returns.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private GameActivity openBuilt() throws Exception {
        GameActivity activity = open();
        // Both waits are needed: the container can show before the game view has settled, and
        // clicks made before it is idle could land on a board still being built.
        await(() -> activity.binding.gameContainer.getVisibility() == View.VISIBLE);
        await(() -> activity.binding.gameView.isIdle());
        return activity;
    }

    @Test
    public void levelOpensFromItsIntentAndBuilds() throws Exception {
        GameActivity activity = openBuilt();
        assertFalse(activity.inputLocked);
        // The reward amount is expected to equal 35 here, the same number as the saved piece
        // count.
        assertEquals(35, activity.rewardAmount);
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        // the board and its side panel are laid out for a wide screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);

        // Started with no level extra, the activity is expected to finish at once rather than show
        // an empty board.
        GameActivity blank = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(blank.isFinishing());
    }

    @Test
    public void hintSpendsOneHint() throws Exception {
        GameActivity activity = openBuilt();
        // The hint balance is raised by 2 after the board is built, so one click should leave
        // exactly 1, both in Prefs and on the counter label.
        Prefs.addHints(2);
        activity.binding.hintButton.performClick();
        assertEquals(1, Prefs.getHints());
        assertEquals("1", activity.binding.hintsCount.getText().toString());
    }

    @Test
    public void completionMarksTheLevelFinishedAndPaysTheReward() throws Exception {
        GameActivity activity = openBuilt();
        int coins = Prefs.getCoins();
        GameView gameView = activity.binding.gameView;
        // Robolectric draws no frames; the panel lays its pieces out as it draws.
        Canvas frame = new Canvas(Bitmap.createBitmap(gameView.getWidth(), gameView.getHeight(), Bitmap.Config.ARGB_8888));
        // Up to 100 rounds; the loop stops as soon as the activity locks input, which this test
        // takes as the sign that the puzzle is done, and 100 is well above the 35 pieces.
        for (int i = 0; i < 100 && !activity.inputLocked; i++) {
            // The draw must come before each placement, since the panel only lays out its pieces
            // while it draws.
            gameView.draw(frame);
            gameView.placeNextCell();
            // 400 ms of clock time per round lets the animation of each placed piece run out
            // before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertTrue(activity.inputLocked);
        assertTrue(DataManager.getInstance().isFinished(level));
        // The coin balance is read before the loop, so the check is relative: it should grow by
        // exactly the 35-coin reward, e.g. 100 becomes 135.
        assertEquals(coins + 35, Prefs.getCoins());
        assertEquals(View.VISIBLE, activity.binding.winOverlay.getVisibility());
    }

    /** Presses Next after the given number of completions; true when the rate-us dialog shows. */
    private boolean rateUsShownAfter(int completed, int refusals, boolean answerYes) throws Exception {
        // The completed-level count and the refusal count are set before open(), so the Next press
        // is the one that decides whether the dialog shows.
        Prefs.setLevelsCompleted(completed);
        Prefs.setRateUsAttempts(refusals);
        GameActivity activity = open();
        // Old dialogs are cleared so that getLatestDialog returns null unless this Next press
        // opened one.
        ShadowDialog.reset();
        activity.binding.nextButton.performClick();
        RateUsDialog dialog = (RateUsDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            // button_layout is clicked for a yes answer and dialog_title otherwise; either way the
            // dialog closes and the activity goes on to finish.
            dialog.findViewById(answerYes ? R.id.button_layout : R.id.dialog_title).performClick();
        }
        // Waiting for the activity to finish also proves that Next leads out of the level whether
        // or not the dialog appeared.
        await(activity::isFinishing);
        return dialog != null;
    }

    @Test
    public void rateUsOnTheSecondAndEveryFifthCompletionUntilFourRefusals() throws Exception {
        // With 1 level completed this Next press makes the second, so the dialog shows and the
        // refusal counts as one attempt.
        assertTrue(rateUsShownAfter(1, 0, false));
        assertEquals(1, Prefs.getRateUsAttempts());
        // Two completed makes this the third, which is off the schedule.
        assertFalse(rateUsShownAfter(2, 0, false));
        // Six completed makes this the seventh, that is 2 + 5, so it shows again after 3 refusals.
        assertTrue(rateUsShownAfter(6, 3, false));
        // Eleven completed makes this the twelfth, 2 + 2 × 5, but 4 refusals stop the dialog.
        assertFalse(rateUsShownAfter(11, 4, false));
        // The same twelfth completion with no refusals shows the dialog, and a yes answer turns
        // rate-us off for good, so sixteen completed shows nothing.
        assertTrue(rateUsShownAfter(11, 0, true));
        assertFalse(Prefs.isRateUsEnabled());
        assertFalse(rateUsShownAfter(16, 0, false));
    }

    /**
     * Counts interstitial shows from the FirebaseAnalytics log lines whose message starts with the
     * show event, so the count includes every earlier show in the test.
     */
    private int interstitialsShown() {
        return (int) ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("event InterstitialAdShow ")).count();
    }

    @Test
    public void interstitialShowsEveryIntervalLevels() throws Exception {
        // Rate-us is turned off so that no dialog stands in the way of Next, and the countdown
        // starts at 1.
        Prefs.setRateUsEnabled(false);
        Prefs.setInterstitialCountdown(1);
        // The expected countdown after each Next: from 1 it wraps to 3 and an ad is shown, then it
        // goes down to 2 and 1, then wraps to 3 with a second ad.
        for (int countdown : new int[]{3, 2, 1, 3}) {
            int shown = interstitialsShown();
            GameActivity activity = open();
            // Idles the main looper so that the activity's posted start-up work, the ad load
            // included, has run before Next is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            activity.binding.nextButton.performClick();
            await(activity::isFinishing);
            assertEquals(countdown, Prefs.getInterstitialCountdown());
            assertEquals(countdown == 3 ? shown + 1 : shown, interstitialsShown());
        }
    }

    @Test
    public void facebookShareDecodesThePictureAndHandsItOn() throws Exception {
        GameActivity activity = open();
        activity.binding.shareButton.performClick();

        // The share path is judged by the ShareDialog log line that says the photo content was
        // taken from the decoded picture.
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").stream().anyMatch(log -> log.msg.startsWith("photo content taken")));
    }

    @Test
    public void saveToGalleryWritesThePicture() throws Exception {
        File gallery = new File(App.getInstance().getCacheDir(), "gallery.jpg");
        ShadowContentResolver resolver = shadowOf(App.getInstance().getContentResolver());
        // The resolver is told where the next insert's rows begin so that the first insert's URI
        // ends in 1, where the test's output stream is registered; the activity's write then lands
        // in gallery.jpg.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                new FileOutputStream(gallery));
        GameActivity activity = open();
        activity.binding.saveButton.performClick();

        File picture = MiscUtils.getLevelFile(level.getFilename());
        // The gallery copy must be byte for byte the level's picture file, so the save writes the
        // file as stored on disk.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(gallery.toPath()));
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The insert values must carry the display name built from the picture's file name, the
        // relative path and, once saved, a toast.
        assertEquals("puzzle_" + picture.getName(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/images", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(App.getInstance().getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
    }
}
