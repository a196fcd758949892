package com.jalsario.jigsawpacks.activity;

import com.jalsario.jigsawpacks.game.GameGenerator;

public final class GameProgressForwarder implements GameGenerator.ProgressListener {
    public final GameActivity$7 owner;

    public GameProgressForwarder(GameActivity$7 owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int progressPercent) {
        GameActivity$7.a(this.owner, progressPercent);
    }
}
