package com.downloader;

/**
 * Stand-in for PRDownloader's error: why a download failed.
 */
public final class Error {

    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}
