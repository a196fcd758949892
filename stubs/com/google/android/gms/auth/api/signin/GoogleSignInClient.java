package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google Sign-In's client (com.google.android.gms.auth is not served). It builds the
 * sign-in intent that the caller launches for a result; whatever answers it puts the account into
 * the result's extras, which GoogleSignIn.getSignedInAccountFromIntent reads.
 */
public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
