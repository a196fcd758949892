/*
 * Immutable pair of a carousel slide's title and drawable resource id, set once by the constructor
 * and only read back through the getters.
 */
package com.jalsario.jigsawpacks.model;

import androidx.annotation.DrawableRes;

/** A slide of the premium screen's carousel. */
public class PremiumSlide {

    private final String title;
    private final int image;

    public PremiumSlide(String title, @DrawableRes int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
