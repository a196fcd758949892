/*
 * Immutable holder that hands one Pack reference to subscribers through getPack.
 */
package com.jalsario.jigsawpacks.event;

import com.jalsario.jigsawpacks.model.Pack;

public class PackUnlockedEvent {

  private final Pack pack;

  public PackUnlockedEvent(Pack pack) {
    this.pack = pack;
  }

  public Pack getPack() {
    return pack;
  }
}
