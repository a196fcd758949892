/*
 * Robolectric checks of App's startup work: a background preferences load, remote config defaults,
 * and the file downloader against a local HTTP server. Each ready signal is a sticky EventBus
 * event, so tests clear it before waiting and remove it after, keeping one test's leftover event
 * from satisfying another. await runs the main looper while worker threads finish.
 */
package com.jalsario.jigsawpacks;

import static com.jalsario.jigsawpacks.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.jalsario.jigsawpacks.event.DownloaderReadyEvent;
import com.jalsario.jigsawpacks.event.PreferencesReadyEvent;
import com.jalsario.jigsawpacks.event.RemoteConfigReadyEvent;
import com.jalsario.jigsawpacks.utils.RemoteConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void backgroundLoadPostsStickyPreferencesReady() throws Exception {
        // Without this, a sticky event left by an earlier test would end the wait at once.
        EventBus.getDefault().removeStickyEvent(PreferencesReadyEvent.class);
        app.loadPreferencesInBackground();
        await(() -> EventBus.getDefault().getStickyEvent(PreferencesReadyEvent.class) != null);
        EventBus.getDefault().removeStickyEvent(PreferencesReadyEvent.class);
    }

    @Test
    public void remoteConfigAnswersFromItsDefaults() {
        EventBus.getDefault().removeStickyEvent(RemoteConfigReadyEvent.class);
        RemoteConfig.reset();
        // Runs the main-thread tasks queued so far, which the sticky-event assertion below depends
        // on.
        shadowOf(Looper.getMainLooper()).idle();

        // removeStickyEvent returns the removed event or null, so this both proves it was posted
        // and clears it.
        assertNotNull(EventBus.getDefault().removeStickyEvent(RemoteConfigReadyEvent.class));
        RemoteConfig config = RemoteConfig.getInstance();
        // Expected defaults: banner place 2, win-dialog banner place 1, an interstitial every 3
        // levels, sticking on, and not premium.
        assertEquals(2, config.getBannerAdPlace());
        assertEquals(1, config.getWinDialogBannerAdPlace());
        assertEquals(3, config.getInterstitialAfterLevelInterval());
        assertTrue(config.isPiecesSticking());
        assertFalse(App.isPremium());
    }

    @Test
    public void downloaderFetchesAFileWithProgressAndReportsErrors() throws Exception {
        // A known size to compare the file length and the progress totals against.
        byte[] body = new byte[100_000];
        // Port 0 lets the system pick a free port; base reads it back from the bound address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files.json.gz", exchange -> {
            // The length header gives the client a total, which the last Progress must match.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            app.initDownloader();
            // The ready event must already be posted by the time initDownloader returns.
            assertNotNull(EventBus.getDefault().removeStickyEvent(DownloaderReadyEvent.class));

            List<Progress> progress = new ArrayList<>();
            List<String> results = new ArrayList<>();
            OnDownloadListener listener = new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    results.add("complete");
                }

                @Override
                public void onError(com.downloader.Error error) {
                    results.add("error");
                }
            };
            String dir = app.getFilesDir().getAbsolutePath();
            PRDownloader.download(base + "/files.json.gz", dir, "files.json.gz.tmp").build()
                    .setOnProgressListener(progress::add).start(listener);
            // await pumps the main looper until the listener has recorded a result.
            await(() -> !results.isEmpty());
            assertEquals("complete", results.get(0));
            assertEquals(body.length, Files.size(new File(dir, "files.json.gz.tmp").toPath()));
            Progress last = progress.get(progress.size() - 1);
            assertEquals(body.length, last.currentBytes);
            assertEquals(body.length, last.totalBytes);

            // No context serves /missing, so the server answers 404; the downloader must report an
            // error and leave no file behind.
            PRDownloader.download(base + "/missing", dir, "missing.jpg").build().start(listener);
            await(() -> results.size() == 2);
            assertEquals("error", results.get(1));
            assertFalse(new File(dir, "missing.jpg").exists());
        } finally {
            // Stopped in finally, so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
