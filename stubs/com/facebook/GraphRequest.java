package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph API "me" request (com.facebook is not served; there is no Graph
 * server). It answers from the account the access token carries: the fields asked for in the
 * "fields" parameter that the account has, plus the id. The answer comes on the main thread.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = new JSONObject();
            try {
                object.put("id", accessToken.getUserId());
                // Only name and email are answered, and any other field in the list is left out,
                // where the Graph API would return it.
                for (String field : parameters.getString("fields", "").split(",")) {
                    if (field.trim().equals("name")) {
                        object.putOpt("name", accessToken.name);
                    } else if (field.trim().equals("email")) {
                        object.putOpt("email", accessToken.email);
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            callback.onCompleted(object, new GraphResponse());
        });
    }
}
