/*
 * Turns the login dialog's two buttons into the Google and Facebook sign-in flows of mainActivity,
 * which must be set before any click arrives.
 */
package com.jalsario.jigsawpacks.activity;

import com.facebook.login.LoginManager;
import com.jalsario.jigsawpacks.dialog.LoginDialog;

import java.util.Arrays;

/**
 * Login dialog listener; mainActivity gives the Facebook callback access to loginDialog.
 */
class MainLoginForwarder implements LoginDialog.ClickListener {
    MainActivity mainActivity;

    /** The account comes back to MainActivity.onGoogleSignInResult through resultLauncher. */
    @Override
    public void onGoogleLoginClick() {
        mainActivity.resultLauncher.launch(mainActivity.googleSignInClient.getSignInIntent());
    }

    /** The answer comes back through onActivityResult and callbackManager to FacebookLoginCallback. */
    @Override
    public void onFacebookLoginClick() {
        // Each click creates and registers a new callback that points back at this forwarder, so
        // the callback can reach the dialog.
        FacebookLoginCallback callback = new FacebookLoginCallback();
        callback.clickListener = this;
        LoginManager.getInstance().registerCallback(mainActivity.callbackManager, callback);
        // The email permission asked for here matches the email field that FacebookLoginCallback
        // requests.
        LoginManager.getInstance().logIn(mainActivity, Arrays.asList("public_profile", "email"));
    }
}
