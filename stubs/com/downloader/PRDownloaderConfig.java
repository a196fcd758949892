package com.downloader;

/**
 * Stand-in for PRDownloader's settings: connect and read timeouts in milliseconds. The app turns
 * the download database off; this stand-in keeps none.
 */
public final class PRDownloaderConfig {

    final int connectTimeout;
    final int readTimeout;

    private PRDownloaderConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private int connectTimeout = 20000;
        private int readTimeout = 20000;

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        /**
         * Whether downloads are recorded for resuming; this stand-in records none.
         */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
