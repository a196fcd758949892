/*
 * Shows the level's own picture, loaded from its local file, over a dimmed screen so the player
 * can compare it with the board.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.databinding.DialogHintBinding;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows the level's downloaded picture as a hint. A tap anywhere closes it.
 */
public class HintDialog extends FullscreenDialog {

    public HintDialog(@NonNull Context context, Level level) {
        super(context, true);
        DialogHintBinding binding = DialogHintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // hintImageTwo stays hidden in the layout; one picture is shown.
        Picasso.get().load(MiscUtils.getLevelFile(level.getFilename())).into(binding.hintImageOne);
        // The container fills the dialog, so a tap anywhere closes it.
        binding.container.setOnClickListener(v -> dismiss());
    }
}
