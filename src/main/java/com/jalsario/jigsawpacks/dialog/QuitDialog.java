/*
 * Confirms quitting the app; only the yes button reaches the listener.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogQuitBinding;

/**
 * Asks before leaving the app: yes goes to the listener, no and the close icon only dismiss.
 */
public class QuitDialog extends FullscreenDialog {

    public QuitDialog(@NonNull Context context, ClickListener clickListener) {
        super(context, true);

        DialogQuitBinding binding = DialogQuitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Yes does not dismiss; the listener decides what happens next, such as finishing the
        // activity.
        binding.yesButton.setOnClickListener(v -> clickListener.onQuitClick());
        // No and the close icon only dismiss, and the listener is never told.
        binding.noButton.setOnClickListener(v -> dismiss());
        binding.closeIcon.setOnClickListener(v -> dismiss());
    }

    public interface ClickListener {
        void onQuitClick();
    }
}
