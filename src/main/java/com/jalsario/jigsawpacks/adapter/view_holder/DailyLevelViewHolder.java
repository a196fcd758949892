/*
 * Shows one day's level in a daily grid: its image with rounded corners scaled to the view width,
 * the day number, and an overlay with either a finished mark or the percent of pieces placed. bind
 * reads finished state and saved piece positions from DataManager and the level's piece count from
 * Prefs each time it runs. While registered on the default EventBus, the holder rebinds itself
 * when an UpdateLevelEvent names the level it shows; register and unregister check the current
 * state first, so repeating either is harmless.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.databinding.ItemDailyLevelBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.DailyLevel;
import com.jalsario.jigsawpacks.utils.ImageLoader;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailyLevelViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read once when the class loads, so App's instance must exist by then; storing it as a float
     * keeps the width ratio in applyCornerShape from being integer division.
     */
    private static final float designWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.design_width);
    private static final int cornerRadius = App.getInstance().getResources().getDimensionPixelSize(R.dimen.level_small_corner_radius);

    private ItemDailyLevelBinding binding;
    private DailyLevel level;

    public DailyLevelViewHolder(@NonNull ItemDailyLevelBinding binding) {
        super(binding.getRoot());

        this.binding = binding;

        // Run directly in the constructor, getWidth would return 0 because the view is not laid
        // out yet, giving square corners; posting defers the shape to a later turn of the main
        // thread.
        binding.secondImageView.post(() -> applyCornerShape(binding));
    }

    private static void applyCornerShape(ItemDailyLevelBinding binding) {
        // The radius scales with the view: a view half as wide as design_width gets half the dimen
        // radius, e.g. 540 against 1080 gives radius times 0.5.
        binding.secondImageView.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, cornerRadius * (binding.secondImageView.getWidth() / designWidth))
                    .build());
    }

    public void bind(DailyLevel level) {
        this.level = level;

        ImageLoader.loadDailyLevelImage(level.getLevel(), binding.secondImageView);
        binding.textView.setText(String.valueOf(level.getDay()));

        // Finished levels show a full bar and the finish icon and hide the percent label.
        if (DataManager.getInstance().isFinished(level.getLevel())) {
            binding.overlayFrame.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(100);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.labelTextView.setVisibility(View.GONE);
        } else {
            HashMap<Short, Point> positions = DataManager.getInstance().loadPositions(level.getLevel());
            // The overlay appears once any piece has been placed or the level has been opened
            // before, so an opened level with no placed pieces shows 0%.
            if (positions.size() > 0 || DataManager.getInstance().isNewTodayClicked(level.getLevel().getId())) {
                binding.overlayFrame.setVisibility(View.VISIBLE);

                int totalPieces = Prefs.getPiecesCount(level.getLevel());
                // Multiplying by 1f forces float division: 30 of 120 pieces gives 0.25 * 100 = 25.
                // The cast truncates, so 119 of 120 shows 99.
                int percent = (int) ((1f * positions.size()) / totalPieces * 100);
                binding.progressBar.setProgress(percent);
                binding.labelTextView.setText(percent + "%");
                binding.imageView.setVisibility(View.GONE);
                binding.labelTextView.setVisibility(View.VISIBLE);
            } else {
                // Untouched levels hide the overlay entirely; the label and icon keep whatever a
                // previous bind set.
                binding.overlayFrame.setVisibility(View.GONE);
            }
        }
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onUpdateLevelEvent(UpdateLevelEvent event) {
        // level is null until the first bind, so events arriving before that are ignored; only an
        // event with the same level id triggers a rebind.
        if (level != null && level.getLevel().getId().equals(event.getLevel().getId())) {
            bind(level);
        }
    }
}
