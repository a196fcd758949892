package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google account after sign-in (com.google.android.gms.auth is not served).
 * Members are named as MainActivity calls them: V() the id, z() the email, u() the display name.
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

    public String V() {
        return id;
    }

    public String z() {
        return email;
    }

    public String u() {
        return displayName;
    }
}
