package com.downloader;

/**
 * Stand-in for PRDownloader's error: a download failed. No caller asks why.
 */
public final class Error {
}
