package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook share dialog (com.facebook is not served; Facebook's sharing service
 * is not rebuilt here). It can show any content, so the app's share code runs: show() takes the
 * content, logs that it did, and shows nothing.
 */
public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(SharePhotoContent content) {
        Log.i("ShareDialog", "photo content taken, shown nowhere");
    }
}
