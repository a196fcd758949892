/*
 * Builds the puzzle for GameActivity on a background thread. doInBackground picks the PuzzleSize
 * matching the player's saved piece count, decodes the downloaded level image and creates a
 * GameGenerator. onPostExecute then sets the reward, gives the generator to the game view, unlocks
 * input and may start the hint tutorial. Any null result finishes the activity. Progress updates
 * go to the activity's loading bar.
 */
package com.jalsario.jigsawpacks.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.dialog.StartLevelDialog;
import com.jalsario.jigsawpacks.game.GameGenerator;
import com.jalsario.jigsawpacks.model.PuzzleSize;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class GameGenerationTask extends AsyncTask<Void, Integer, GameGenerator> {

    /**
     * Back-reference read by GameplayListener to reach the activity.
     */
    final GameActivity activity;

    GameGenerationTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected GameGenerator doInBackground(Void... voids) {
        // Only a size whose piece count equals the saved value is used; if none matches, null is
        // returned and the activity finishes.
        int savedSize = Prefs.getSavedSize(activity.level);
        for (PuzzleSize size : StartLevelDialog.PUZZLE_SIZES) {
            if (size.getPieceCount() == savedSize) {
                File levelFile = MiscUtils.getLevelFile(activity.level.getFilename());
                if (!levelFile.exists()) {
                    return null;
                }
                Bitmap levelImage;
                try (InputStream fis = new FileInputStream(levelFile)) {
                    levelImage = BitmapFactory.decodeStream(fis);
                } catch (IOException e) {
                    return null;
                }
                if (levelImage == null) {
                    return null;
                }
                // progress is forwarded straight to onProgressUpdate
                return new GameGenerator(activity.level, levelImage, size.getColumns(), size.getRows(),
                        new GameProgressForwarder(this));
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread. A missing generator or a destroyed activity finishes it instead of
     * starting play.
     */
    @Override
    protected void onPostExecute(final GameGenerator gameGenerator) {
        if (gameGenerator == null || activity.binding == null) {
            activity.finish();
            return;
        }
        activity.binding.progressBar.setVisibility(View.GONE);
        // The reward is the piece count, doubled for a fixed level not finished before; for
        // example a 6×8 grid gives 48, or 96 when doubled.
        activity.rewardAmount = gameGenerator.getColumns() * gameGenerator.getRows();
        if (activity.level.getPieceCount() > 0 && !DataManager.getInstance().isFinishedFixedLevel(activity.level)) {
            activity.rewardAmount *= 2;
        }

        activity.binding.gameView.setLevelData(gameGenerator, new GameplayListener(this));
        activity.inputLocked = false;
        activity.binding.gameContainer.setVisibility(View.VISIBLE);
        // The tutorial is shown 500 ms after the board appears and only until GameplayListener
        // records that the first hinted move was made.
        if (!Prefs.isHintTutorialShown()) {
            // show initial hint animation
            activity.binding.gameView.postDelayed(this::animateHintFromPair, 500);
        }
    }

    /**
     * Asks the game view for a suggested move and animates the pointer from the centre of its
     * first rect to the centre of its second; with no move, nothing is shown.
     */
    private void animateHintFromPair() {
        if (activity.binding == null) {
            activity.finish();
            return;
        }
        Pair<RectF, RectF> pair = activity.binding.gameView.getMoveRects();
        if (pair != null) {
            activity.animateHintPath(pair.first.centerX(), pair.first.centerY(),
                    pair.second.centerX(), pair.second.centerY());
        }
    }

    /**
     * Runs on the UI thread; the first value is sent to the activity's loading bar.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        activity.updateLoadingProgress(progress[0]);
    }

}
