/*
 * Wraps a catalogue level read from JSON. The constructor copies the fields it needs under the
 * app's own names, and isNew is the only mutable state, set after construction. Equality and hash
 * use only the id, so levels from different lists match when their ids match.
 */
package com.jalsario.jigsawpacks.model;

import com.jalsario.jigsawpacks.api.model.JsonLevel;

/**
 * A level of the catalogue. Its picture file is named after its id, so getFilename() is the id:
 * progress is stored under it and GameActivity looks the level up by it.
 */
public class Level {

    private final String id;
    /**
     * The array from the JSON level is kept, not copied.
     */
    private final int[] placeholder;
    private final String unlockType;
    private final int price;
    private final int fixedSize;
    /**
     * Not read from JSON; false until setNew is called.
     */
    private boolean isNew;

    public Level(JsonLevel jsonLevel) {
        id = jsonLevel.getId();
        placeholder = jsonLevel.getPlaceholder();
        // The JSON lock type becomes the unlock type, and the lock count becomes the coin price.
        unlockType = jsonLevel.getLockType();
        price = jsonLevel.getLockCount();
        fixedSize = jsonLevel.getFixedSize();
    }

    public String getId() {
        return id;
    }

    public String getFilename() {
        return id;
    }

    /** "C" coins, "V" video, "P" premium; empty or null for a free level. */
    public String getUnlockType() {
        return unlockType;
    }

    /** Coins that unlock a "C" level. */
    public int getPrice() {
        return price;
    }

    /** The level's fixed piece count, 0 for none. A fixed-size level pays a double reward. */
    public int getPieceCount() {
        return fixedSize;
    }

    public int[] getPlaceholder() {
        return placeholder;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two Level objects for the same id are equal. A null id throws
        // here and in hashCode.
        return o instanceof Level && id.equals(((Level) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
