/*
 * Holds a main-screen tab: its id, display name and the levels it lists.
 */
package com.jalsario.jigsawpacks.model;

import java.util.List;

/** A tab of the main screen: "all_category", "packs_category" or a category of the catalogue. */
public class Category {

    private final String id;
    private final String name;
    private final List<Level> levels;
    private final boolean published;

    public Category(String id, String name, List<Level> levels, boolean published) {
        this.id = id;
        this.name = name;
        // The list is stored as given, not copied, so changes the caller makes later show through
        // getLevels.
        this.levels = levels;
        this.published = published;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Level> getLevels() {
        return levels;
    }
}
