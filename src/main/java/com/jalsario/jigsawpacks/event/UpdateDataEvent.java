/*
 * Has no fields, so receivers act on the type alone.
 */
package com.jalsario.jigsawpacks.event;

public class UpdateDataEvent {
}
