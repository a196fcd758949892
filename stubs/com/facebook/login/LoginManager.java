package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (com.facebook is not served; sign-in services are
 * not rebuilt). logIn starts the login intent for a result; the answer comes back as an activity
 * result through the CallbackManager: RESULT_OK with the extras "user_id", "name" and "email" is a
 * login, RESULT_CANCELED a cancel, anything else an error.
 */
public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final int REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_USER_ID),
                        data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL))));
            } else {
                callback.onError(new FacebookException("Facebook login failed"));
            }
        });
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        // The permissions are ignored, where the SDK's login would ask the user to grant the
        // listed ones.
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }
}
