package com.jalsario.jigsawpacks.activity;

import com.jalsario.jigsawpacks.dialog.LoginDialog;

/**
 * Login dialog listener; mainActivity gives the Facebook callback access to loginDialog.
 */
class MainActivity$1 implements LoginDialog.ClickListener {
    MainActivity mainActivity;
}
