package com.facebook;

/**
 * Stand-in for a Facebook Graph API response (com.facebook is not served). The app reads only the
 * answered object, which the callback receives beside it.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
