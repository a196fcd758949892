/*
 * Has no members; posting it signals through its type alone.
 */
package com.jalsario.jigsawpacks.event;

public class PreferencesReadyEvent {
}
