package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * MainActivity keeps a field of this type and dismisses it when it shows; nothing in the app
 * creates one.
 */
public class LoadingDialog extends FullscreenDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, true);
    }
}
