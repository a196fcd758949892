/*
 * Carries no fields; subscribers can tell it apart only by its type.
 */
package com.jalsario.jigsawpacks.event;

public class ConsumeAllPurchasesEvent {
}
