/*
 * Toggles sound and music from their rows and opens sign-in through the listener. Every toggle
 * writes the inverse of the stored value and then redraws both icons from the stores, so the icons
 * never drift from the settings.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogSettingsBinding;
import com.jalsario.jigsawpacks.utils.SoundUtils;

/**
 * Sound and music toggles, each shown by its icon's selected state, and the row that leads to the
 * login dialog through the listener.
 */
public class SettingsDialog extends FullscreenDialog {

    /**
     * Kept as a field because updateIcons runs after each toggle.
     */
    private final DialogSettingsBinding binding;

    public SettingsDialog(@NonNull Context context, ClickListener clickListener) {
        super(context, true);

        binding = DialogSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.soundRow.setOnClickListener(v -> {
            // Reads the current stored value and writes its inverse; no local flag is kept.
            SoundUtils.setSoundEnabled(!SoundUtils.isSoundEnabled());
            updateIcons();
        });
        binding.musicRow.setOnClickListener(v -> {
            SoundUtils.setMusicEnabled(!SoundUtils.isMusicEnabled());
            updateIcons();
        });
        // languageRow is the row that leads to login.
        binding.languageRow.setOnClickListener(v -> {
            // Dismissed first, so the login dialog the host opens is not shown over this one.
            dismiss();
            clickListener.onLoginClick();
        });
        updateIcons();
    }

    private void updateIcons() {
        // The selected state drives the icon's look, on when true.
        binding.soundIcon.setSelected(SoundUtils.isSoundEnabled());
        binding.musicIcon.setSelected(SoundUtils.isMusicEnabled());
    }

    public interface ClickListener {
        /** The user asked to sign in; the host opens the login dialog. */
        void onLoginClick();
    }
}
