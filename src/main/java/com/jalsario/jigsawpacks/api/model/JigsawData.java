/*
 * Root of the catalogue JSON: categories, packs, the ordered new-list ids, daily levels keyed by
 * string, and a time value that the downloader compares with the stored time to decide whether a
 * download is newer.
 */
package com.jalsario.jigsawpacks.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class JigsawData {

    @SerializedName(value = "c", alternate = "categories")
    private List<JigsawCategory> categories;
    @SerializedName(value = "p", alternate = "packs")
    private List<JigsawPack> packs;
    /**
     * Only the short key is accepted for this field.
     */
    @SerializedName(value = "n")
    private List<String> newList;
    @SerializedName(value = "d", alternate = "daily")
    private Map<String, JsonLevel> daily;
    @SerializedName(value = "t", alternate = "time")
    private long time;

    public Map<String, JsonLevel> getDaily() {
        return daily;
    }

    public List<JigsawCategory> getCategories() {
        return categories;
    }

    public List<String> getNewList() {
        return newList;
    }

    public List<JigsawPack> getPacks() {
        return packs;
    }

    public long getTime() {
        return time;
    }
}
