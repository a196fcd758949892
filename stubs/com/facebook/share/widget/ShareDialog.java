package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook share dialog (com.facebook is not served). Photo content is shared
 * through the Facebook app, which this stand-in does not reach, so canShow answers false and k()
 * (show, named as ShareUtils calls it) shows nothing.
 */
public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void k(SharePhotoContent content) {
    }
}
