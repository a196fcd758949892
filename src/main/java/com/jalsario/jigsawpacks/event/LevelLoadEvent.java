/*
 * No fields or behaviour; its type is the only information carried.
 */
package com.jalsario.jigsawpacks.event;

public class LevelLoadEvent {
}
