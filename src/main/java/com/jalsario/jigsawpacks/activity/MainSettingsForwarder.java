/*
 * Routes the settings dialog's login click to the main activity, which then shows its login
 * dialog.
 */
package com.jalsario.jigsawpacks.activity;

import com.jalsario.jigsawpacks.dialog.SettingsDialog;

public final class MainSettingsForwarder implements SettingsDialog.ClickListener {
    public final MainActivity activity;

    public MainSettingsForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginClick() {
        activity.showLoginDialog();
    }
}
