package com.facebook;

/**
 * Stand-in for a Facebook access token (com.facebook is not served). It carries the account the
 * login answer named, which the "me" GraphRequest answers from.
 */
public class AccessToken {
    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
