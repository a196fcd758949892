/*
 * Wraps a single int count, fixed when the event is built.
 */
package com.jalsario.jigsawpacks.event;

public class HintsCountChangedEvent {

    private int hintsCount;

    public HintsCountChangedEvent(int hintsCount) {
        this.hintsCount = hintsCount;
    }
}
