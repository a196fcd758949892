/*
 * Gson shape of one category in the catalogue JSON; the loader reads its id, published flag,
 * levels and per-language names. Each field accepts a short key or a longer alternate name, and
 * absent fields stay null or false.
 */
package com.jalsario.jigsawpacks.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JigsawCategory {

    @SerializedName(value = "i", alternate = "id")
    private String id;
    /**
     * The English name is the fallback whenever the name for the device language is empty.
     */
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
    @SerializedName(value = "a", alternate = "namePl")
    private String namePl;
    /**
     * Read from key m or images, and may be null; the loader checks for that.
     */
    @SerializedName(value = "m", alternate = "images")
    private List<JsonLevel> levels;
    /**
     * Absent means false, and unpublished categories are dropped during processing.
     */
    @SerializedName(value = "r", alternate = "published")
    private boolean published;

    public String getNameEs() {
        return nameEs;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNamePl() {
        return namePl;
    }

    public String getNamePt() {
        return namePt;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameUk() {
        return nameUk;
    }

    public String getId() {
        return id;
    }

    public boolean isPublished() {
        return published;
    }

    public List<JsonLevel> getLevels() {
        return levels;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameEn() {
        return nameEn;
    }
}
