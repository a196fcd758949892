/*
 * Relays the generator's progress percentages to the owning GameGenerationTask by calling its
 * onProgressUpdate directly.
 */
package com.jalsario.jigsawpacks.activity;

import com.jalsario.jigsawpacks.game.GameGenerator;

public final class GameProgressForwarder implements GameGenerator.ProgressListener {
    public final GameGenerationTask owner;

    public GameProgressForwarder(GameGenerationTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int progressPercent) {
        this.owner.onProgressUpdate(progressPercent);
    }
}
