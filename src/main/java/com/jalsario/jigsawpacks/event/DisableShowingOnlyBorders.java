/*
 * Has no fields or methods, so only its class carries meaning.
 */
package com.jalsario.jigsawpacks.event;

public class DisableShowingOnlyBorders {
}
