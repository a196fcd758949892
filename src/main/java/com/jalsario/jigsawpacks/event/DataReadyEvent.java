/*
 * An empty class whose type alone is its whole message.
 */
package com.jalsario.jigsawpacks.event;

public class DataReadyEvent {
}
