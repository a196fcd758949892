package com.downloader;

/**
 * Stand-in for PRDownloader's progress: bytes written so far, and the length the server
 * announced (-1 if it announced none).
 */
public final class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
