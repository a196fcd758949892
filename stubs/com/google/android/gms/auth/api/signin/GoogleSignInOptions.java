package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's options (com.google.android.gms.auth is not served; sign-in
 * services are not rebuilt). The sign-in stand-in asks for nothing, so the options hold nothing.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
