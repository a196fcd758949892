/*
 * Immutable mode entry whose id, drawable resource and type are fixed at construction and read
 * through getters; nothing here checks the type's range.
 */
package com.jalsario.jigsawpacks.model;

import androidx.annotation.DrawableRes;

/** A puzzle mode of the start dialog; a type of 2 makes it a premium mode. */
public class PuzzleMode {

    private final int id;
    private final int imageRes;
    private final int type;

    public PuzzleMode(int id, @DrawableRes int imageRes, int type) {
        this.id = id;
        this.imageRes = imageRes;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
