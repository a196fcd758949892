/*
 * Passes game view events back to GameActivity through the generation task: a solved puzzle starts
 * the level-complete flow, and the first hinted move stops the tutorial pointer and records that
 * it was shown.
 */
package com.jalsario.jigsawpacks.activity;

import com.jalsario.jigsawpacks.game.GameView;
import com.jalsario.jigsawpacks.utils.Prefs;

class GameplayListener implements GameView.GameListener {

    final GameGenerationTask task;

    GameplayListener(GameGenerationTask task) {
        this.task = task;
    }

    @Override
    public void onPuzzleSolved() {
        task.activity.onLevelCompleted(task.activity.level);
    }

    @Override
    public void onHintConsumed() {
        task.activity.stopHintPath();
        Prefs.setHintTutorialShown(true);
    }

}
