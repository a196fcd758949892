package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's options (com.google.android.gms.auth is not served; sign-in
 * services are not rebuilt). The sign-in stand-in asks for nothing, so the options hold nothing.
 * Members are named as MainActivity calls them: z is the default sign-in, Builder.b() asks for
 * the email.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions z = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
