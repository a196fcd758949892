/*
 * Empty class whose type is the only thing subscribers can inspect.
 */
package com.jalsario.jigsawpacks.event;

public class PremiumStatusChangedEvent {
}
