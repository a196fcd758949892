/*
 * Every way out goes through answer, which clears the listener before calling it, so exactly one
 * of onYesClick and onNoClick runs even if several paths fire.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogRateUsBinding;

/**
 * Asks for a store rating. Rate answers yes; later, the close icon, back and a tap outside answer
 * no. Exactly one answer is given, because the caller moves on only from it.
 */
public class RateUsDialog extends FullscreenDialog {

    /**
     * Not final: answer sets it to null to mark that the question has been answered.
     */
    private ClickListener clickListener;

    public RateUsDialog(@NonNull Context context, ClickListener clickListener) {
        super(context, true);
        this.clickListener = clickListener;
        DialogRateUsBinding binding = DialogRateUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.buttonLayout.setOnClickListener(v -> answer(true));
        binding.laterButton.setOnClickListener(v -> answer(false));
        binding.secondIcon.setOnClickListener(v -> answer(false));
        // The back key and a tap outside both cancel, which counts as no.
        setOnCancelListener(dialog -> answer(false));
    }

    private void answer(boolean yes) {
        // The listener is taken and cleared before dismiss, so any later path finds null and
        // returns quietly.
        ClickListener listener = clickListener;
        clickListener = null;
        dismiss();
        if (listener == null) {
            return;
        }
        if (yes) {
            listener.onYesClick();
        } else {
            listener.onNoClick();
        }
    }

    public interface ClickListener {
        void onYesClick();

        void onNoClick();
    }
}
