package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Sign-In's client (com.google.android.gms.auth is not served). It builds the
 * sign-in intent that the caller launches for a result; whatever answers it puts the account into
 * the result's extras, which GoogleSignIn.getSignedInAccountFromIntent reads.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("package", context.getPackageName())
                .putExtra("request_email", options.requestEmail);
    }
}
