/*
 * Empty class; receivers learn nothing from it except its type.
 */
package com.jalsario.jigsawpacks.event;

public class LevelFailedToLoadEvent {
}
