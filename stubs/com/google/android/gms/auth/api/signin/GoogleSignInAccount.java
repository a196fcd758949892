package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google account after sign-in (com.google.android.gms.auth is not served).
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the email given at construction whatever options were requested, unlike Google
     * Sign-In, which gives null unless requestEmail() was set.
     */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
