/*
 * Field-less class; its arrival, not its contents, is the message.
 */
package com.jalsario.jigsawpacks.event;

public class PricesLoadedEvent {
}
