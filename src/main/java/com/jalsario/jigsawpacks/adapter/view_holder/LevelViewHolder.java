/*
 * Renders one puzzle level tile: preview image with width-scaled corners, a border for new levels
 * not yet opened, a progress overlay, and a corner badge chosen from unlock and reward state. bind
 * pulls all its state from DataManager, Prefs and App.isPremium on each call, so rebinding the
 * same Level refreshes the tile. While registered on the default EventBus the holder rebinds on
 * every PremiumStatusChangedEvent and on an UpdateLevelEvent for its own level id.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.databinding.ItemLevelBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.PremiumStatusChangedEvent;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.ImageLoader;
import com.jalsario.jigsawpacks.utils.MiscUtils;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LevelViewHolder extends RecyclerView.ViewHolder {
    private static final float designWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.design_width);
    /**
     * A fixed 10 dp radius that onGlobalLayout scales by the preview's width over designWidth.
     */
    private static final float cornerRadius = MiscUtils.dpToPx(10.0F);

    private final ItemLevelBinding binding;
    private Level level;

    public LevelViewHolder(@NonNull ItemLevelBinding binding) {
        super(binding.getRoot());

        this.binding = binding;

        // The listener removes itself after its first call, so the corner radius is computed once
        // per holder from the first laid-out width; later size changes keep that radius.
        binding.preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float scale = binding.preview.getWidth() / designWidth;
                binding.preview.setShapeAppearanceModel(
                        ShapeAppearanceModel.builder()
                                .setAllCorners(CornerFamily.ROUNDED, scale * cornerRadius)
                                .build());

                binding.preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void bind(Level level) {
        this.level = level;

        // The border marks levels flagged new that have not been opened yet; INVISIBLE rather than
        // GONE keeps the tile layout from shifting.
        if (level.isNew() && !DataManager.getInstance().isNewTodayClicked(this.level.getId())) {
            binding.border.setVisibility(View.VISIBLE);
        } else {
            binding.border.setVisibility(View.INVISIBLE);
        }

        ImageLoader.loadLevelImage(level, binding.preview);

        // Kept in a variable because the unlock check below also needs it.
        boolean isFinished = DataManager.getInstance().isFinished(level);
        if (isFinished) {
            binding.frame.setVisibility(View.VISIBLE);
            binding.progress.setProgress(100);
            binding.icon.setVisibility(View.VISIBLE);
            binding.label.setVisibility(View.GONE);
        } else {
            HashMap<Short, Point> positions = DataManager.getInstance().loadPositions(level);
            // A level opened before but with no saved positions still shows the overlay, at 0%.
            if (positions.size() > 0 || DataManager.getInstance().isNewTodayClicked(level.getId())) {
                binding.frame.setVisibility(View.VISIBLE);

                int totalPieces = Prefs.getPiecesCount(level);
                // Float division then truncation: 50 of 200 pieces gives 25%, 1 of 3 gives 33%.
                int percent = (int) ((1f * positions.size()) / totalPieces * 100);
                binding.progress.setProgress(percent);
                binding.label.setText(percent + "%");
                binding.icon.setVisibility(View.GONE);
                binding.label.setVisibility(View.VISIBLE);
            } else {
                binding.frame.setVisibility(View.GONE);
            }
        }

        // The unlock badge is shown only when the level has an unlock type, is not finished, is
        // not unlocked and the user is not premium; becoming premium or unlocking the level
        // removes it on the next bind.
        if (!TextUtils.isEmpty(this.level.getUnlockType()) && !isFinished && !DataManager.getInstance().isUnlocked(level.getId()) && !App.isPremium()) {
            // V shows the lock icon with the video label, C the check icon with the level's price,
            // and P the star with the premium label. Any other non-empty type matches no branch
            // and changes none of these views.
            if (level.getUnlockType().equals("V")) {
                binding.badge.setVisibility(View.INVISIBLE);
                binding.overlay.setVisibility(View.VISIBLE);
                binding.lock.setVisibility(View.VISIBLE);
                binding.check.setVisibility(View.INVISIBLE);
                binding.star.setVisibility(View.INVISIBLE);
                binding.highlight.setVisibility(View.INVISIBLE);
                binding.number.setText(R.string.video);
            } else if (level.getUnlockType().equals("C")) {
                binding.badge.setVisibility(View.INVISIBLE);
                binding.overlay.setVisibility(View.VISIBLE);
                binding.lock.setVisibility(View.INVISIBLE);
                binding.check.setVisibility(View.VISIBLE);
                binding.star.setVisibility(View.INVISIBLE);
                binding.highlight.setVisibility(View.INVISIBLE);
                binding.number.setText(String.valueOf(level.getPrice()));
            } else if (level.getUnlockType().equals("P")) {
                binding.badge.setVisibility(View.INVISIBLE);
                binding.overlay.setVisibility(View.VISIBLE);
                binding.lock.setVisibility(View.INVISIBLE);
                binding.check.setVisibility(View.INVISIBLE);
                binding.star.setVisibility(View.VISIBLE);
                binding.highlight.setVisibility(View.INVISIBLE);
                binding.number.setText(R.string.premium);
            }
        } else if (level.getPieceCount() == 0 || DataManager.getInstance().isFinishedFixedLevel(level)) {
            binding.badge.setVisibility(View.INVISIBLE);
            binding.overlay.setVisibility(View.GONE);
        } else {
            // Every remaining level shows the highlighted 2X badge over the overlay.
            binding.badge.setVisibility(View.VISIBLE);
            binding.overlay.setVisibility(View.VISIBLE);
            binding.lock.setVisibility(View.INVISIBLE);
            binding.check.setVisibility(View.INVISIBLE);
            binding.star.setVisibility(View.INVISIBLE);
            binding.highlight.setVisibility(View.VISIBLE);
            binding.number.setText("2X");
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
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent event) {
        // Premium status feeds the unlock check, so every registered tile rebinds whatever level
        // it holds, regardless of which level the event concerns.
        if (level != null) {
            bind(level);
        }
    }

    @Subscribe
    public void onUpdateLevelEvent(UpdateLevelEvent event) {
        // Only an event for the same level id triggers a rebind; before the first bind level is
        // null and events are ignored.
        if (level != null && level.getId().equals(event.getLevel().getId())) {
            bind(level);
        }
    }
}
