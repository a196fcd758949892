package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's options (com.google.android.gms.auth is not served; sign-in
 * services are not rebuilt). It keeps whether the email was asked for. Members are named as
 * MainActivity calls them: z is the default sign-in, Builder.b() asks for the email.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions z = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        public Builder b() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
