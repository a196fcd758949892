/*
 * A dim spinner overlay that the user can't close; only its owner calls dismiss.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogLoadingBinding;

/**
 * A modal spinner: back and taps outside do not close it; its owner dismisses it.
 */
public class LoadingDialog extends FullscreenDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, true);

        setContentView(DialogLoadingBinding.inflate(getLayoutInflater()).getRoot());
        // Blocks both the back key and taps outside the content.
        setCancelable(false);
    }
}
