/*
 * Unlike PRDownloader's request, start returns no download id, and a download cannot be paused,
 * resumed or cancelled.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for PRDownloader's request: start() fetches the URL on a worker thread into the named
 * file; the start, progress, completion and error listeners run on the main thread. Nothing in
 * the app pauses or cancels a download, so the pause and cancel listeners are taken but never
 * called. A failed download leaves no file behind.
 */
public final class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final File file;
    private Runnable onStart;
    private OnProgressListener onProgress;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(Runnable listener) {
        onStart = listener;
        return this;
    }

    /**
     * The listener is ignored and never called, unlike PRDownloader, which calls it when a
     * download is paused.
     */
    public DownloadRequest setOnPauseListener(Runnable listener) {
        return this;
    }

    /**
     * Ignored as well, since this stub has no cancel call.
     */
    public DownloadRequest setOnCancelListener(Runnable listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    public void start(OnDownloadListener listener) {
        if (onStart != null) {
            post(onStart);
        }
        EXECUTOR.execute(() -> {
            try {
                download();
                post(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                file.delete();
                // The error carries no detail, unlike PRDownloader's Error, which tells server
                // failures from connection failures.
                post(() -> listener.onError(new Error()));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void download() throws IOException {
        PRDownloaderConfig config = PRDownloader.config;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgress != null) {
                        Progress progress = new Progress(done, total);
                        post(() -> onProgress.onProgress(progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
