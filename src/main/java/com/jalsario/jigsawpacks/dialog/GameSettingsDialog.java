/*
 * Lets the player change settings in mid-game and routes the rest to the host. Sound, music and
 * the fixed frame are written straight to their stores, and then updateIcons redraws every on/off
 * pair from those stores, so the icons always show stored state rather than a local copy.
 * Background arrows change the stored index and tell the host to repaint. Premium and exit are
 * passed to ClickListener, and exit dismisses first.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogGameSettingsBinding;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.jalsario.jigsawpacks.utils.SoundUtils;

/**
 * Settings opened by back during a game: sound, music, the fixed frame, the background, premium
 * and leaving the level. Each on/off pair shows the icon of the current state; a tap on it toggles.
 */
public class GameSettingsDialog extends FullscreenDialog {

    /**
     * Kept as a field because updateIcons runs again after every toggle.
     */
    private final DialogGameSettingsBinding binding;
    private final ClickListener clickListener;

    public GameSettingsDialog(@NonNull Context context, ClickListener clickListener) {
        super(context, true);
        this.clickListener = clickListener;
        binding = DialogGameSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The shared toolbar's coin counter and extra button have no role here; INVISIBLE keeps
        // the extra button's space so the layout does not shift.
        binding.toolbar.coinsView.setVisibility(View.GONE);
        binding.toolbar.extraButton.setVisibility(View.INVISIBLE);
        binding.toolbar.backButton.setOnClickListener(v -> dismiss());
        // The visible icon shows the current state, so a tap on the "on" icon switches the setting
        // off, and the reverse.
        binding.soundOnIcon.setOnClickListener(v -> setSound(false));
        binding.soundOffIcon.setOnClickListener(v -> setSound(true));
        binding.musicOnIcon.setOnClickListener(v -> setMusic(false));
        binding.musicOffIcon.setOnClickListener(v -> setMusic(true));
        binding.hintOnIcon.setOnClickListener(v -> setFixedFrame(false));
        binding.hintOffIcon.setOnClickListener(v -> setFixedFrame(true));
        // The activity takes the index modulo its number of backgrounds, so +7 steps back one of 8.
        binding.leftArrow.setOnClickListener(v -> changeBackground(7));
        binding.rightArrow.setOnClickListener(v -> changeBackground(1));
        binding.checkIcon.setOnClickListener(v -> clickListener.onPremiumClick());
        binding.captionOne.setOnClickListener(v -> clickListener.onPremiumClick());
        binding.closeIcon.setOnClickListener(this::onExitClick);
        binding.captionTwo.setOnClickListener(this::onExitClick);
        // Run once at construction so the pairs match the stored settings before the first tap.
        updateIcons();
    }

    private void setSound(boolean enabled) {
        SoundUtils.setSoundEnabled(enabled);
        updateIcons();
    }

    private void setMusic(boolean enabled) {
        SoundUtils.setMusicEnabled(enabled);
        updateIcons();
    }

    private void setFixedFrame(boolean fixedFrame) {
        Prefs.setFixedFrame(fixedFrame);
        updateIcons();
    }

    /**
     * The stored index is never wrapped here; the activity wraps it. For example, from 0 the left
     * arrow stores 7, and 7 mod 8 selects the last background.
     */
    private void changeBackground(int step) {
        Prefs.setBackgroundIndex(Prefs.getBackgroundIndex() + step);
        // The dialog stays open; the host only redraws the game's background.
        clickListener.onBackgroundClick();
    }

    private void onExitClick(View v) {
        // Dismissed before the listener runs, so the host can leave the level with no dialog still
        // showing.
        dismiss();
        clickListener.onExitClick();
    }

    private void updateIcons() {
        show(binding.soundOnIcon, binding.soundOffIcon, SoundUtils.isSoundEnabled());
        show(binding.musicOnIcon, binding.musicOffIcon, SoundUtils.isMusicEnabled());
        show(binding.hintOnIcon, binding.hintOffIcon, Prefs.isFixedFrame());
    }

    /**
     * Exactly one icon of a pair is visible; GONE lets the other take its place in the layout.
     */
    private static void show(View on, View off, boolean enabled) {
        on.setVisibility(enabled ? View.VISIBLE : View.GONE);
        off.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public interface ClickListener {
        void onPremiumClick();

        void onBackgroundClick();

        void onExitClick();
    }
}
