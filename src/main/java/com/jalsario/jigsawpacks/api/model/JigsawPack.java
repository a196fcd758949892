/*
 * Gson shape of one pack: its id, names in eight languages with English as the fallback, unlock
 * price, image URL, placeholder array and levels. The loader turns only published packs into Pack
 * objects and takes their levels without a per-level published check.
 */
package com.jalsario.jigsawpacks.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JigsawPack {

    @SerializedName(value = "i", alternate = "id")
    private String id;
    @SerializedName(value = "e", alternate = "nameEn")
    private String nameEn;
    @SerializedName(value = "d", alternate = "nameDe")
    private String nameDe;
    @SerializedName(value = "f", alternate = "nameFr")
    private String nameFr;
    @SerializedName(value = "s", alternate = "nameEs")
    private String nameEs;
    @SerializedName(value = "t", alternate = "namePt")
    private String namePt;
    @SerializedName(value = "l", alternate = "nameIt")
    private String nameIt;
    @SerializedName(value = "u", alternate = "nameUk")
    private String nameUk;
    @SerializedName(value = "o", alternate = "nameRu")
    private String nameRu;
    /**
     * Price, image URL and placeholder are read only from their short keys, with no long
     * alternates; an absent price is 0.
     */
    @SerializedName("p")
    private int unlockPrice;
    @SerializedName("v")
    private String imageUrl;
    @SerializedName("h")
    private int[] placeholder;
    /**
     * Must be present for a published pack, since the loader iterates over it without a null
     * check.
     */
    @SerializedName(value = "m", alternate = "images")
    private List<JsonLevel> levels;
    @SerializedName(value = "r", alternate = "published")
    private boolean published;

    public String getId() {
        return id;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public boolean isPublished() {
        return published;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int[] getPlaceholder() {
        return placeholder;
    }

    public List<JsonLevel> getLevels() {
        return levels;
    }

    public String getNamePt() {
        return namePt;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameEs() {
        return nameEs;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameUk() {
        return nameUk;
    }

    public String getNameRu() {
        return nameRu;
    }
}
