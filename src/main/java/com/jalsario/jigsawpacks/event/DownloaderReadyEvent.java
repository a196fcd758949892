/*
 * Field-less class; any subscriber reacts to its type, not contents.
 */
package com.jalsario.jigsawpacks.event;

public class DownloaderReadyEvent {
}
