/*
 * Gson shape of a single level, used in categories, packs and the daily map; the loader wraps each
 * one in a Level.
 */
package com.jalsario.jigsawpacks.api.model;

import com.google.gson.annotations.SerializedName;

public class JsonLevel {

    /**
     * Named values for the lockType field.
     */
    public static final String LOCK_TYPE_VIDEO = "V";
    public static final String LOCK_TYPE_COINS = "C";
    public static final String LOCK_TYPE_PREMIUM = "P";

    @SerializedName(value = "i", alternate = "id")
    private String id;
    @SerializedName(value = "a", alternate = "author")
    private String author;
    @SerializedName(value = "p", alternate = "placeholder")
    private int[] placeholder;
    @SerializedName(value = "l", alternate = "url")
    private String url;
    /**
     * Lock count and type come only from short keys; an absent count reads as 0 and an absent type
     * as null.
     */
    @SerializedName("c")
    private int lockCount;
    @SerializedName("t")
    private String lockType;
    @SerializedName(value = "e", alternate = "fixedSize")
    private int fixedSize;
    /**
     * Category levels are skipped when this is false; pack and daily levels are taken whatever its
     * value.
     */
    @SerializedName(value = "r", alternate = "published")
    private boolean published;

    public int[] getPlaceholder() {
        return placeholder;
    }

    public String getLockType() {
        return lockType;
    }

    public int getLockCount() {
        return lockCount;
    }

    public int getFixedSize() {
        return fixedSize;
    }

    public boolean isPublished() {
        return published;
    }

    public String getId() {
        return id;
    }
}
