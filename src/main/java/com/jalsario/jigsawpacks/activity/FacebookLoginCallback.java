/*
 * Receives the outcome of a login started by MainLoginForwarder, which sets clickListener before
 * registering this callback. Success triggers an asynchronous Graph me request, and nothing is
 * saved until that request returns. Then the user id, email and name are stored through Prefs, an
 * analytics event is logged and the dialog is dismissed. Cancel and error reach the dialog only
 * while it is showing, and an error is also shown as a toast.
 */
package com.jalsario.jigsawpacks.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login result. On success a me request fetches name and email before the login is saved;
 * cancel and error tell the login dialog the login failed.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Set by MainLoginForwarder before registration; every callback reads the login dialog through
     * it, so it must be non-null by the time a result arrives.
     */
    MainLoginForwarder clickListener;

    private void onMeRequestCompleted(LoginResult result, JSONObject object, GraphResponse response) {
        // A null object saves nothing and leaves the login dialog open.
        if (object != null) {
            // The id comes from the access token, not from the response, so it is present even
            // when both requested fields are missing.
            String facebookId = result.getAccessToken().getUserId();
            String name = null;
            String email = null;

            // A field missing from the response leaves that value null; the login is still saved
            // with the id.
            try {
                email = object.getString("email");
            } catch (JSONException e) {
                //ignore
            }
            try {
                name = object.getString("name");
            } catch (JSONException e) {
                //ignore
            }

            // Saved before the dialog is dismissed, so the stored login exists by the time the
            // dialog closes.
            Prefs.saveLoginInfo(facebookId, email, name, true);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.FacebookLogin);

            // The null and isShowing checks let the request complete after the dialog was closed,
            // or if it was never created, without failing.
            if (clickListener.mainActivity.loginDialog != null && clickListener.mainActivity.loginDialog.isShowing()) {
                clickListener.mainActivity.loginDialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        if (clickListener.mainActivity.loginDialog != null && clickListener.mainActivity.loginDialog.isShowing()) {
            clickListener.mainActivity.loginDialog.onLoginFailed();
        }
    }

    @Override
    public void onError(@NonNull FacebookException error) {
        if (clickListener.mainActivity.loginDialog != null && clickListener.mainActivity.loginDialog.isShowing()) {
            clickListener.mainActivity.loginDialog.onLoginFailed();
        }
        error.printStackTrace();
        // The application instance is the context, so the toast does not depend on the activity
        // still being alive.
        Toast.makeText(App.getInstance(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The response arrives later through this lambda, which captures loginResult so the
        // token's user id is still at hand then.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> onMeRequestCompleted(loginResult, object, response));
        Bundle parameters = new Bundle();
        // Only these two fields are requested, so the object holds no others.
        parameters.putString("fields", "name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
