/*
 * Loads the puzzle catalogue from JSON and turns it into categories, packs, daily levels and an
 * id-to-level map that the public getters serve. The JSON comes from a gzipped cache in the app
 * files directory, or from a bundled asset if the cache fails. Getters load lazily while their
 * backing field is null, and each successful parse rebuilds every derived list at once in
 * processData, which then posts UpdateDataEvent and DataReadyEvent. downloadDataFromUrl fetches a
 * catalogue into a temporary file, keeps it only if its time is later than the time stored in
 * Prefs, and then reloads. Level images are fetched by id, with progress posted as
 * LevelProgressEvent fractions.
 */
package com.jalsario.jigsawpacks.api;

import android.text.TextUtils;
import android.util.Pair;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.api.model.JigsawCategory;
import com.jalsario.jigsawpacks.api.model.JigsawData;
import com.jalsario.jigsawpacks.api.model.JigsawPack;
import com.jalsario.jigsawpacks.api.model.JsonLevel;
import com.jalsario.jigsawpacks.db.AppDatabase;
import com.jalsario.jigsawpacks.event.DataReadyEvent;
import com.jalsario.jigsawpacks.event.LevelProgressEvent;
import com.jalsario.jigsawpacks.event.UpdateDataEvent;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.greenrobot.eventbus.EventBus;

public class ApplicationApi {

    /**
     * Base URL prefixes; downloadImage appends the image file name to cdnImageUrl.
     */
    public static String cdnImageUrl = "https://cdn.puzzles.example/image/";
    public static String cdnPreviewUrl = "https://cdn.puzzles.example/preview/";
    public static String cdnPackUrl = "https://cdn.puzzles.example/pack/";

    public static String s3PreviewUrl = "https://storage.puzzles.example/preview/";
    public static String s3PackUrl = "https://storage.puzzles.example/pack/";

    /**
     * Eagerly created single instance returned by getInstance; the constructor is private, so no
     * other instance exists.
     */
    private static final ApplicationApi instance = new ApplicationApi();

    private boolean loaded;
    private final Gson gson = new Gson();
    /**
     * Last successfully parsed catalogue; several getters treat null here as the signal to load.
     */
    private JigsawData data;
    /**
     * Ids of daily levels, which getFinishedLevels and getInProgressLevels use to leave daily
     * puzzles out.
     */
    private List<String> dailyLevelIds;
    private List<Category> categories;
    /**
     * Pairs of a daily map key and the level built from that key's value.
     */
    private List<Pair<String, Level>> dailyLevels;
    /**
     * Every distinct level from categories, daily entries and packs, taken from the levelsById
     * values, so its order is the HashMap's.
     */
    private List<Level> levels;
    private List<Pack> packs;
    /**
     * Lookup by id covering category, daily and pack levels; a later put with a repeated id
     * replaces the earlier level.
     */
    private Map<String, Level> levelsById;


    private ApplicationApi() {

    }

    /**
     * Prefers the downloaded cache; a missing, unreadable or unparseable cache falls back to the
     * bundled asset, whose parse result is not checked.
     */
    private void loadCachedData() {
        if (!loadFromCacheFile()) {
            loadFromAssets();
        }
    }

    /**
     * Returns false without touching any field when parsing throws or yields null, so the previous
     * catalogue stays in place; on success it stores the result and rebuilds all derived state
     * before returning.
     */
    private boolean parseData(InputStream in) {
        JigsawData parsed;
        try {
            JsonReader jsonReader = new JsonReader(new InputStreamReader(in));
            parsed = gson.fromJson(jsonReader, JigsawData.class);
            if (parsed == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        data = parsed;
        processData();
        return true;
    }

    private void loadFromAssets() {
        try (InputStream in = App.getInstance()
                .getAssets()
                .open("files.json")) {
            parseData(in);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean loadFromCacheFile() {
        // Same name that downloadDataFromUrl renames its checked temporary file to.
        File cachedFile = new File(App.getInstance().getFilesDir(), "files.json.gz");
        if (!cachedFile.exists()) {
            return false;
        }
        try (FileInputStream file = new FileInputStream(cachedFile);
             GZIPInputStream in = new GZIPInputStream(file)) {
            // Returning parseData's result lets a corrupt cache also trigger the asset fallback.
            return parseData(in);

        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file is saved under destinationName in destinationDir, and the same name is the path
     * after cdnImageUrl; progress goes to the event bus, and the listener may be null.
     */
    private void downloadImage(File destinationDir, String destinationName, OnDownloadListener listener) {
        PRDownloader.download(cdnImageUrl + destinationName, destinationDir.getAbsolutePath(), destinationName)
                .build()
                .setOnProgressListener(ApplicationApi::postProgress)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (listener != null) {
                            listener.onDownloadComplete();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    public static ApplicationApi getInstance() {
        return instance;
    }

    /**
     * Picks the name for the device language code and falls back to the English name when the code
     * is not one of the eight listed or the translated name is null or empty; for example,
     * language "de" with an empty German name returns the English one.
     */
    private static String localizedCategoryName(JigsawCategory category, String language) {
        String name = null;
        switch (language) {
            case "ru":
                name = category.getNameRu();
                break;
            case "uk":
                name = category.getNameUk();
                break;
            case "pt":
                name = category.getNamePt();
                break;
            case "de":
                name = category.getNameDe();
                break;
            case "fr":
                name = category.getNameFr();
                break;
            case "es":
                name = category.getNameEs();
                break;
            case "it":
                name = category.getNameIt();
                break;
            case "pl":
                name = category.getNamePl();
                break;
        }
        if (TextUtils.isEmpty(name)) {
            name = category.getNameEn();
        }
        return name;
    }

    /**
     * Same fallback as localizedCategoryName but with seven languages, since packs carry no Polish
     * name, so "pl" always yields the English name.
     */
    private static String localizedPackName(JigsawPack pack, String language) {
        String name = null;
        switch (language) {
            case "ru":
                name = pack.getNameRu();
                break;
            case "uk":
                name = pack.getNameUk();
                break;
            case "pt":
                name = pack.getNamePt();
                break;
            case "de":
                name = pack.getNameDe();
                break;
            case "fr":
                name = pack.getNameFr();
                break;
            case "es":
                name = pack.getNameEs();
                break;
            case "it":
                name = pack.getNameIt();
                break;
        }
        if (TextUtils.isEmpty(name)) {
            name = pack.getNameEn();
        }
        return name;
    }

    /**
     * Rebuilds categories, the new list, daily levels, packs, levelsById and levels from data in
     * that order; the order matters because the new-list lookup sees only category levels, the
     * only ones in the map at that point.
     */
    private void processData() {
        if (data == null) {
            return;
        }
        categories = new ArrayList<>();
        levels = new ArrayList<>();

        // Built locally and assigned to the field only after all three sources have been added.
        Map<String, Level> levelsById = new HashMap<>();
        String language = Locale.getDefault().getLanguage();

        // A category is kept only if it is published and has at least one published level.
        for (JigsawCategory jigsawCategory : data.getCategories()) {
            if (!jigsawCategory.isPublished()) {
                continue;
            }

            // Shadows the levels field; this list holds one category's levels.
            List<Level> levels = new ArrayList<>();
            if (jigsawCategory.getLevels() != null) {
                for (JsonLevel jsonLevel : jigsawCategory.getLevels()) {
                    if (!jsonLevel.isPublished()) {
                        continue;
                    }
                    Level level = new Level(jsonLevel);
                    levelsById.put(jsonLevel.getId(), level);
                    levels.add(level);
                }
            }
            if (!levels.isEmpty()) {
                Category category = new Category(jigsawCategory.getId(),
                        localizedCategoryName(jigsawCategory, language),
                        levels,
                        jigsawCategory.isPublished());
                if (!jigsawCategory.isPublished()) {
                    continue;
                }
                this.categories.add(category);
            }
        }

        // Both entries are inserted at index 0, packs first and then all, so the final order is
        // all, packs, then the regular categories; all is left out when none of the new-list ids
        // match.
        if (data.getNewList() != null) {
            // The packs entry has an empty level list.
            this.categories.add(0, new Category("packs_category",
                    App.getInstance().getString(R.string.packs),
                    new ArrayList<>(),
                    true));
            List<Level> allLevels = new ArrayList<>();
            Category allCategory = new Category("all_category",
                    App.getInstance().getString(R.string.all),
                    allLevels,
                    true);
            // The first few levels of the new list are flagged as new
            int firstNewLevels = 8;
            // Ids not found among published category levels are skipped and use up no new flag;
            // with ten matching ids, the first eight are flagged and all ten go into the all
            // category.
            for (String levelId : data.getNewList()) {
                Level level = levelsById.get(levelId);
                if (level != null) {
                    if (firstNewLevels > 0) {
                        level.setNew(true);
                        --firstNewLevels;
                    }
                    allLevels.add(level);
                }
            }
            if (!allLevels.isEmpty()) {
                this.categories.add(0, allCategory);
            }
        }

        dailyLevels = new ArrayList<>();
        dailyLevelIds = new ArrayList<>();
        // Null values are skipped; daily levels also go into levelsById so getLevel finds them.
        if (data.getDaily() != null) {
            for (String dateStr : data.getDaily().keySet()) {
                JsonLevel jsonLevel = data.getDaily().get(dateStr);
                if (jsonLevel == null) {
                    continue;
                }
                Level level = new Level(jsonLevel);
                dailyLevels.add(Pair.create(dateStr, level));
                dailyLevelIds.add(level.getId());
                levelsById.put(level.getId(), level);
            }
        }

        packs = new ArrayList<>();
        // Only published packs are kept, but every level inside one is taken without a published
        // check, and a published pack's level list must be non-null.
        if (data.getPacks() != null) {
            for (JigsawPack jigsawPack : data.getPacks()) {
                if (!jigsawPack.isPublished()) {
                    continue;
                }
                List<Level> levels = new ArrayList<>();
                for (JsonLevel jsonLevel : jigsawPack.getLevels()) {
                    Level level = new Level(jsonLevel);
                    levels.add(level);
                    levelsById.put(level.getId(), level);
                }
                Pack pack = new Pack(jigsawPack.getId(),
                        localizedPackName(jigsawPack, language),
                        jigsawPack.getImageUrl(),
                        jigsawPack.getPlaceholder(),
                        jigsawPack.getUnlockPrice(),
                        levels);
                packs.add(pack);
            }
        }

        this.levelsById = levelsById;
        // Rebuilt from the map, so a level id that appears in several sources is listed once.
        levels = new ArrayList<>(levelsById.values());

        loaded = true;

        // Both events follow every successful parse, including lazy loads started by a getter.
        EventBus.getDefault().post(new UpdateDataEvent());
        EventBus.getDefault().post(new DataReadyEvent());
    }

    /**
     * Returns the parsed file only when its time is strictly greater than the time stored in
     * Prefs: for a stored time of 100, a file with time 100 yields null and one with 101 yields
     * the data. A missing file or any read or parse failure also yields null.
     */
    private JigsawData readNewerData(File file) {
        JsonReader jsonReader;
        try {
            if (!file.exists()) {
                return null;
            }
            GZIPInputStream in = new GZIPInputStream(new FileInputStream(file));
            jsonReader = new JsonReader(new InputStreamReader(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Closing the reader here also closes the gzip and file streams beneath it.
        try (jsonReader) {
            JigsawData data = gson.fromJson(jsonReader, JigsawData.class);

            if (data.getTime() > Prefs.getDataTime()) {
                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Catalogue download callbacks do nothing, so unlike image downloads they post no progress
     * events.
     */
    private static void onDownloadStart() {

    }

    private static void onDownloadPause() {

    }

    private static void onDownloadCancel() {

    }

    private static void onDownloadProgress(Progress progress) {

    }

    /**
     * Posts the downloaded fraction: 250 of 1000 bytes gives 0.25. With totalBytes of 0 the float
     * division gives NaN or infinity rather than throwing.
     */
    private static void postProgress(Progress progress) {
        EventBus.getDefault().post(new LevelProgressEvent((float)progress.currentBytes / progress.totalBytes));
    }

    /**
     * Builds the same file name as getLevelFile (id abc on a low-memory device gives
     * abc.small.jpg) and reports completion at once if that file exists; the listener is called
     * directly here, so callers must pass a non-null one.
     */
    public void getLevelImage(Level level, OnDownloadListener listener) {
        File destinationDir = MiscUtils.getImagesDir();
        String filename = level.getId();
        if (App.getInstance().isLowMemoryDevice()) {
            filename += ".small";
        }
        filename += ".jpg";
        if (new File(destinationDir, filename).exists()) {
            listener.onDownloadComplete();
            return;
        }
        downloadImage(destinationDir, filename, listener);
    }

    /**
     * Starts at the storage host; onError retries the CDN mirror once.
     */
    public void downloadData() {
        downloadDataFromUrl("https://storage.puzzles.example/files.json.gz");
    }

    /**
     * Downloads to a temporary name so a failed or stale download does not replace the cached
     * catalogue.
     */
    public void downloadDataFromUrl(String url) {
        PRDownloader.download(url, App.getInstance().getFilesDir().getAbsolutePath(), "files.json.gz.tmp")
                .build()
                .setOnStartOrResumeListener(ApplicationApi::onDownloadStart)
                .setOnPauseListener(ApplicationApi::onDownloadPause)
                .setOnCancelListener(ApplicationApi::onDownloadCancel)
                .setOnProgressListener(ApplicationApi::onDownloadProgress)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        File downloadedNewerFile = new File(App.getInstance().getFilesDir(), "files.json.gz.tmp");

                        // A stale or unreadable download leaves the old cache; in both cases the
                        // catalogue is then reloaded from disk.
                        JigsawData data = readNewerData(downloadedNewerFile);
                        if (data != null) {
                            File originalFile = new File(App.getInstance().getFilesDir(), "files.json.gz");
                            // The old cache is removed before the rename, and the stored time is
                            // updated so that later downloads are compared against this one.
                            if (originalFile.exists()) {
                                originalFile.delete();
                            }
                            downloadedNewerFile.renameTo(originalFile);
                            Prefs.setDataTime(data.getTime());
                        }
                        loadCachedData();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Only the primary URL retries, so a failing mirror does not loop.
                        if (url.equals("https://storage.puzzles.example/files.json.gz")) {
                            // Fall back to the CDN mirror
                            downloadDataFromUrl("https://cdn.puzzles.example/files.json.gz");
                        } else {
                            // Falls back to what is on disk and posts UpdateDataEvent itself,
                            // because processData posts nothing when that reload fails.
                            loadCachedData();
                            EventBus.getDefault().post(new UpdateDataEvent());
                        }
                    }
                });
    }

    /**
     * Each lazy getter checks a different field (categories, data or packs), but a single load
     * fills them all.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            loadCachedData();
        }
        return categories;
    }

    /**
     * Linear search by id that also covers all_category and packs_category; returns null when
     * nothing matches.
     */
    public Category getCategory(String categoryId) {
        if (categories == null) {
            loadCachedData();
        }
        for (Category category : categories) {
            if (category.getId().equals(categoryId)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Returns null if no catalogue could be loaded.
     */
    public List<Pair<String, Level>> getDailyLevels() {
        if (data == null) {
            loadCachedData();
        }
        return dailyLevels;
    }

    /**
     * Must build the same name as getLevelImage so that it returns the file getLevelImage
     * downloads.
     */
    public File getLevelFile(Level level) {
        File destinationDir = MiscUtils.getImagesDir();
        String filename = level.getId();
        if (App.getInstance().isLowMemoryDevice()) {
            filename += ".small";
        }
        filename += ".jpg";
        return new File(destinationDir, filename);
    }

    public Level getLevel(String levelId) {
        if (data == null) {
            loadCachedData();
        }
        return levelsById.get(levelId);
    }

    /**
     * Returns finished levels in the order of the levels field and leaves out any id that is also
     * a daily level; a null or empty finished list gives an empty result.
     */
    public List<Level> getFinishedLevels() {
        if (levels == null || data == null) {
            loadCachedData();
        }
        List<Level> finishedLevels = new ArrayList<>();
        List<String> finishedLevelIds = AppDatabase.getInstance().getFinishedLevelDao().getAllFilenames();
        if (finishedLevelIds == null || finishedLevelIds.isEmpty()) {
            return finishedLevels;
        }

        // The set makes each finished check constant time, while dailyLevelIds is a list, so its
        // check is linear.
        Set<String> finishedSet = new HashSet<>(finishedLevelIds);
        Queue<Level> queue = new LinkedList<>(levels);
        while (!queue.isEmpty()) {
            Level level = queue.poll();
            if (finishedSet.contains(level.getId())) {
                if (!dailyLevelIds.contains(level.getId())) {
                    finishedLevels.add(level);
                }
            }
        }
        return finishedLevels;
    }

    /**
     * Started ids minus finished ids, mapped to known non-daily levels; for started a, b, c and
     * finished b, the result holds the levels for a and c if they exist.
     */
    public List<Level> getInProgressLevels() {
        if (levels == null || data == null) {
            loadCachedData();
        }
        List<Level> inProgressLevels = new ArrayList<>();
        List<String> startedLevelIds = AppDatabase.getInstance().getStartedLevelDao().getAllFilenames();
        List<String> finishedLevelIds = AppDatabase.getInstance().getFinishedLevelDao().getAllFilenames();
        if (startedLevelIds == null || startedLevelIds.isEmpty()) {
            return inProgressLevels;
        }
        // Changes the list returned by the DAO in place.
        startedLevelIds.removeAll(finishedLevelIds);

        Set<String> startedSet = new HashSet<>(startedLevelIds);
        Queue<Level> queue = new LinkedList<>(levels);
        while (!queue.isEmpty()) {
            Level level = queue.poll();
            if (startedSet.contains(level.getId())) {
                if (!dailyLevelIds.contains(level.getId())) {
                    inProgressLevels.add(level);
                }
            }
        }
        return inProgressLevels;
    }

    /**
     * Linear search by id; returns null when no published pack matches.
     */
    public Pack getPack(String packId) {
        if (packs == null) {
            loadCachedData();
        }
        for (Pack pack : packs) {
            if (pack.getId().equals(packId)) {
                return pack;
            }
        }
        return null;
    }

    public List<Pack> getPacks() {
        if (data == null) {
            loadCachedData();
        }
        return packs;
    }
}
