/*
 * Carries no data; DailyFragment and MyPuzzlesFragment refresh their coin counter when it arrives.
 */
package com.jalsario.jigsawpacks.event;

public class CoinsChangedEvent {
}
