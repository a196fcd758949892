/*
 * Unlike PRDownloader, this offers no pause, resume, cancel or status calls, and it ignores the
 * context.
 */
package com.downloader;

import android.content.Context;

/**
 * Stand-in for PRDownloader (not served by a registry): HTTP downloads to a named file on worker
 * threads, with listeners called on the main thread. Only the members the app calls.
 */
public final class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /**
     * The config's timeouts apply to the downloads started afterwards.
     */
    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    /**
     * A download of url into dirPath/fileName.
     */
    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
