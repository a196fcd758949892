/*
 * Carries one float progress value, fixed at construction and never changed.
 */
package com.jalsario.jigsawpacks.event;

public class LevelProgressEvent {
    private final float progress;

    public LevelProgressEvent(float progress) {
        this.progress = progress;
    }
}
