package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config settings: the minimum fetch interval. With no config
 * server, no fetch ever happens, so nothing reads it.
 */
public final class FirebaseRemoteConfigSettings {

    final long minimumFetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static final class Builder {

        private long minimumFetchIntervalSeconds = 12 * 3600;

        /**
         * Minimum fetch interval in seconds.
         */
        public Builder e(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
        }
    }
}
