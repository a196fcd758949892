/*
 * Immutable wrapper around one Level; MyPuzzlesFinishedFragment adds or removes that level by its
 * finished state.
 */
package com.jalsario.jigsawpacks.event;

import com.jalsario.jigsawpacks.model.Level;

public class UpdateLevelEvent {

  private final Level level;

  public UpdateLevelEvent(Level level) {
    this.level = level;
  }

  public Level getLevel() {
    return level;
  }
}
