/*
 * Shows a title, a message and one confirm button over a dimmed full screen, and reports the
 * outcome through ClickListener. Confirm and cancel are exclusive: confirm dismisses rather than
 * cancels, so onCancel is not called on that path.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogConfirmBinding;

/**
 * A question with one positive button. Confirm closes the dialog and runs onConfirm; the close
 * icon and back cancel it and run onCancel.
 */
public class ConfirmDialog extends FullscreenDialog {

    public ConfirmDialog(@NonNull Context context, String title, String message, String positiveText,
                         ClickListener clickListener) {
        super(context, true);

        DialogConfirmBinding binding = DialogConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleText.setText(title);
        binding.messageText.setText(message);
        binding.confirmText.setText(positiveText);

        // cancel() from the close icon and the back key both end here, so onCancel has one source.
        setOnCancelListener(dialog -> clickListener.onCancel());
        binding.iconImage.setOnClickListener(v -> cancel());
        binding.confirmText.setOnClickListener(v -> {
            // Removing the listener first stops a quick second tap from running onConfirm twice.
            v.setOnClickListener(null);
            // dismiss, not cancel, so the cancel listener above does not also fire.
            dismiss();
            clickListener.onConfirm();
        });
    }

    public interface ClickListener {
        void onCancel();

        void onConfirm();
    }
}
