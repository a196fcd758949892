package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph API response (com.facebook is not served): the answered object.
 */
public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
