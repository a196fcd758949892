/*
 * Holds a pack's id, name, cover image URL, placeholder, coin price and levels, all set once in
 * the constructor.
 */
package com.jalsario.jigsawpacks.model;

import java.util.List;

/** A pack of levels; a price of 0 makes it free, otherwise it is unlocked with coins. */
public class Pack {

    private final String id;
    private final String name;
    private final String imageUrl;
    private final int[] placeholder;
    private final int price;
    private final List<Level> levels;

    public Pack(String id, String name, String imageUrl, int[] placeholder, int price, List<Level> levels) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        // The placeholder array and the level list are kept as given, not copied, so later changes
        // by the caller show through the getters.
        this.placeholder = placeholder;
        this.price = price;
        this.levels = levels;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int[] getPlaceholder() {
        return placeholder;
    }

    public int getPrice() {
        return price;
    }

    public List<Level> getLevels() {
        return levels;
    }
}
