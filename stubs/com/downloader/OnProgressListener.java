package com.downloader;

/**
 * Stand-in for PRDownloader's progress listener, called on the main thread.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
