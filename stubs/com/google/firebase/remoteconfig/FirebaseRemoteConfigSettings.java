package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config settings: the minimum fetch interval. With no config
 * server, no fetch ever happens, so the interval is taken and not kept.
 */
public final class FirebaseRemoteConfigSettings {

    public static final class Builder {

        /**
         * Ignores seconds, unlike Firebase, whose builder stores it.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
