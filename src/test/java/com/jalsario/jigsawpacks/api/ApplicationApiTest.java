/*
 * Exercises ApplicationApi against a local GameServer: loading the bundled or cached catalogue,
 * replacing it only with a newer download, falling back to the mirror, the rules applied to a
 * downloaded catalogue, progress lists backed by DataManager, and level picture downloads. Each
 * test starts the server and registers on the default EventBus, so that UpdateDataEvent and
 * LevelProgressEvent raise the counters. Because downloads are asynchronous, the tests poll those
 * counters through await. tearDown undoes all shared state so the singleton again holds the
 * bundled catalogue before the next test.
 */
package com.jalsario.jigsawpacks.api;

import static com.jalsario.jigsawpacks.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.downloader.OnDownloadListener;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.LevelProgressEvent;
import com.jalsario.jigsawpacks.event.UpdateDataEvent;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationApiTest {

    /**
     * The api is a process-wide singleton, so whatever one test loads stays visible to the next
     * unless tearDown reloads it.
     */
    private final ApplicationApi api = ApplicationApi.getInstance();
    private final GameServer server = new GameServer();
    /**
     * Captured at construction so tearDown can restore the static URL that the picture test points
     * at the server.
     */
    private final String cdnImageUrl = ApplicationApi.cdnImageUrl;
    /**
     * Never reset: refresh compares against the count taken before its own download, so earlier
     * updates do not end its wait.
     */
    private int updates;
    private int progressEvents;

    @Subscribe
    public void onUpdateData(UpdateDataEvent event) {
        updates++;
    }

    @Subscribe
    public void onLevelProgress(LevelProgressEvent event) {
        progressEvents++;
    }

    @Before
    public void setUp() throws IOException {
        server.start();
        // The default bus outlives this test instance, so this registration must be undone in
        // tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
        // the next test finds the bundled catalogue and the app's URL, as in a fresh process
        ApplicationApi.cdnImageUrl = cdnImageUrl;
        // The cached file is deleted before the reload on purpose, because loadCachedData prefers
        // that file over the bundled asset, as failedDownloadTriesMirrorOnceAndKeepsCache shows.
        new File(App.getInstance().getFilesDir(), "files.json.gz").delete();
        Method reload = ApplicationApi.class.getDeclaredMethod("loadCachedData");
        reload.setAccessible(true);
        reload.invoke(api);
        TestSupport.closeDatabase();
    }

    /** Downloads from the stand-in server (the catalogue set there, or a 404) and waits for the reload. */
    private void refresh() throws InterruptedException {
        // Snapshot of the counter, so the wait ends only on an update posted after this call,
        // whether the download succeeded or got a 404.
        int before = updates;
        api.downloadDataFromUrl(server.url() + "files.json.gz");
        await(() -> updates > before);
    }

    /**
     * One category with the given id, flagged "r", holding one level named the id plus "_1", with
     * an empty "n" list.
     */
    private static String catalogue(String categoryId) {
        return "{\"c\":[{\"i\":\"" + categoryId + "\",\"e\":\"Cat\",\"r\":true,\"m\":[{\"i\":\"" + categoryId
                + "_1\",\"r\":true}]}],\"n\":[]}";
    }

    @Test
    public void loadsAssetThenNewerDownloadAndIgnoresOlder() throws Exception {
        refresh(); // 404 from a non-primary URL: reload from what is there, the bundled asset
        assertNotNull(api.getCategory("animals"));
        assertEquals(2, api.getPacks().size());

        // The second argument is the catalogue's time. 2000 replaces the bundled catalogue
        // entirely, so animals is gone and Prefs stores 2000.
        server.setCatalogue(catalogue("fresh"), 2000);
        refresh();
        assertEquals(2000, Prefs.getDataTime());
        assertNotNull(api.getCategory("fresh"));
        assertNull(api.getCategory("animals"));

        // 1500 is older than the stored 2000, so this download is discarded and both the
        // categories and the stored time stay as they were.
        server.setCatalogue(catalogue("stale"), 1500);
        refresh();
        assertNull(api.getCategory("stale"));
        assertNotNull(api.getCategory("fresh"));
        assertEquals(2000, Prefs.getDataTime());
    }

    @Test
    public void failedDownloadTriesMirrorOnceAndKeepsCache() throws Exception {
        // The catalogue is gzipped into the file the app caches downloads in, so that when both
        // hosts fail the app loads "cached" instead of the bundled asset.
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(
                new File(App.getInstance().getFilesDir(), "files.json.gz")))) {
            out.write(catalogue("cached").getBytes("UTF-8"));
        }
        // Every connection goes through a proxy that refuses it; the selector notes the hosts asked for.
        ServerSocket closed = new ServerSocket(0);
        SocketAddress refused = new InetSocketAddress("127.0.0.1", closed.getLocalPort());
        closed.close();
        List<String> hosts = Collections.synchronizedList(new ArrayList<>());
        ProxySelector system = ProxySelector.getDefault();
        // This replaces the JVM-wide selector, so the finally block must restore it or later
        // connections in the run would be refused too.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                hosts.add(uri.getHost());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, refused));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            api.downloadData();
            await(() -> updates > 0);
        } finally {
            ProxySelector.setDefault(system);
        }
        // The primary host is asked first and the mirror exactly once; any further attempt would
        // add an entry here.
        assertEquals(List.of("storage.puzzles.example", "cdn.puzzles.example"), hosts);
        assertNotNull(api.getCategory("cached"));
        assertNull(api.getCategory("animals"));
    }

    @Test
    public void processDataRules() throws Exception {
        StringBuilder levels = new StringBuilder();
        // The "n" list starts with an id that no level has and later ends with "hidden", a level
        // with no "r" flag.
        StringBuilder newList = new StringBuilder("\"unknown\"");
        for (int i = 1; i <= 10; i++) {
            levels.append("{\"i\":\"a").append(i).append("\",\"r\":true},");
            newList.append(",\"a").append(i).append('"');
        }
        // Category a holds ten levels flagged "r" plus "hidden" without the flag, b has an empty
        // "d", and draft has no "r" of its own.
        server.setCatalogue("{\"c\":["
                + "{\"i\":\"a\",\"e\":\"Alpha\",\"d\":\"Alfa\",\"r\":true,\"m\":[" + levels + "{\"i\":\"hidden\"}]},"
                + "{\"i\":\"b\",\"e\":\"Beta\",\"d\":\"\",\"r\":true,\"m\":[{\"i\":\"b1\",\"r\":true}]},"
                + "{\"i\":\"draft\",\"e\":\"Draft\",\"m\":[{\"i\":\"d1\",\"r\":true}]}],"
                + "\"n\":[" + newList + ",\"hidden\"]}", 3000);
        // The German default locale makes category names come from "d". It is restored in finally
        // so other tests keep their own locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        try {
            refresh();
        } finally {
            Locale.setDefault(locale);
        }

        List<String> ids = new ArrayList<>();
        for (Category category : api.getCategories()) {
            ids.add(category.getId());
        }
        // The two built-in pages come first. draft, not flagged "r", is dropped, and so are the
        // unflagged level "hidden" and draft's level d1.
        assertEquals(List.of("all_category", "packs_category", "a", "b"), ids);
        // a's non-empty "d" wins under German, while b's empty "d" falls back to its "e" name.
        assertEquals("Alfa", api.getCategory("a").getName());
        assertEquals("Beta", api.getCategory("b").getName());
        assertNull(api.getLevel("hidden"));
        assertNull(api.getLevel("d1"));

        // all_category gathers the ten flagged levels of a, without "hidden", starting with a1.
        List<Level> all = api.getCategory("all_category").getLevels();
        assertEquals(10, all.size());
        assertEquals("a1", all.get(0).getId());
        // All of a1 to a10 are listed in "n", yet the entry at index 8 is not new, so being listed
        // does not by itself set the flag.
        assertTrue(all.get(7).isNew());
        assertFalse(all.get(8).isNew());
    }

    @Test
    public void finishedAndInProgressLists() throws Exception {
        refresh();
        DataManager data = DataManager.getInstance();
        // Starting the same level twice must still list it only once.
        data.markStarted("animals_01");
        data.markStarted("animals_01");
        data.markStarted("nature_02");
        data.markStarted("daily_20261201");
        data.markFinished("nature_02");
        data.markFinished("daily_20261202");

        // nature_02 was started and then finished, and it appears only as finished. Neither daily
        // id appears in either list.
        assertEquals(List.of(api.getLevel("nature_02")), api.getFinishedLevels());
        assertEquals(List.of(api.getLevel("animals_01")), api.getInProgressLevels());
    }

    @Test
    public void levelPictureDownloadsOnceUnderItsFileName() throws Exception {
        ShadowBuild.setDevice("ali"); // a low-memory device gets the ".small" picture
        refresh();
        // Picture downloads go to the server from here on; tearDown restores the static value.
        ApplicationApi.cdnImageUrl = server.url() + "image/";
        Level level = api.getLevel("animals_01");
        AtomicBoolean done = new AtomicBoolean();
        OnDownloadListener listener = new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                done.set(true);
            }

            @Override
            public void onError(com.downloader.Error error) {
            }
        };
        api.getLevelImage(level, listener);
        await(done::get);

        // On this device the picture is saved in the images directory as the level id plus
        // ".small.jpg", and both getLevelFile paths resolve to that same file.
        File file = new File(MiscUtils.getImagesDir(), "animals_01.small.jpg");
        assertTrue(file.length() > 0);
        assertEquals(file, api.getLevelFile(level));
        assertEquals(file, MiscUtils.getLevelFile(level.getFilename()));
        // LevelProgressEvent is posted while the picture downloads.
        assertTrue(progressEvents > 0);

        done.set(false); // already there: answered at once, without a download
        api.getLevelImage(level, listener);
        // No await is needed: when the file exists the listener runs before getLevelImage returns.
        assertTrue(done.get());
    }
}
