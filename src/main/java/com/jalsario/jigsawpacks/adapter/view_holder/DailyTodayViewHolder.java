/*
 * Shows today's daily level as a featured card: its image, the day number, the current month's
 * name, and a progress overlay. bind takes finished state and saved piece positions from
 * DataManager and the piece count from Prefs; a finished level shows a full bar and badge and
 * hides the title, otherwise the title stays and a percent appears once any piece is placed or the
 * level has been opened. While registered on the default EventBus the holder rebinds on an
 * UpdateLevelEvent for its own level.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemDailyTodayLevelBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.DailyLevel;
import com.jalsario.jigsawpacks.utils.ImageLoader;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailyTodayViewHolder extends RecyclerView.ViewHolder {
    private ItemDailyTodayLevelBinding binding;
    private DailyLevel level;

    public DailyTodayViewHolder(@NonNull ItemDailyTodayLevelBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind(DailyLevel level) {
        this.level = level;

        ImageLoader.loadDailyLevelImage(level.getLevel(), binding.image);

        Calendar calendar = Calendar.getInstance();
        binding.caption.setText(String.valueOf(level.getDay()));
        // The month comes from the device clock and default locale at bind time, not from the
        // level, so it only changes when the holder is bound again.
        binding.status.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

        if (DataManager.getInstance().isFinished(level.getLevel())) {
            binding.title.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
            binding.progress.setProgress(100);
            binding.badge.setVisibility(View.VISIBLE);
            binding.subtitle.setVisibility(View.GONE);
        } else {
            // Set visible again because a recycled holder may have hidden the title for a finished
            // level.
            binding.title.setVisibility(View.VISIBLE);
            HashMap<Short, Point> positions = DataManager.getInstance().loadPositions(level.getLevel());
            if (positions.size() > 0 || DataManager.getInstance().isNewTodayClicked(level.getLevel().getId())) {
                binding.container.setVisibility(View.VISIBLE);

                int totalPieces = Prefs.getPiecesCount(level.getLevel());
                // Float division then truncation: 45 of 100 pieces gives 45%, and 2 of 3 gives
                // 66%.
                int percent = (int) ((1f * positions.size()) / totalPieces * 100);
                binding.progress.setProgress(percent);
                binding.subtitle.setText(percent + "%");
                binding.badge.setVisibility(View.GONE);
                binding.subtitle.setVisibility(View.VISIBLE);
            } else {
                // With no placed pieces and no earlier opening, the whole progress container is
                // hidden.
                binding.container.setVisibility(View.GONE);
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
        // Ids are compared with equals, so the event's level need not be the same object as the
        // bound one; events for other levels are ignored.
        if (level != null && level.getLevel().getId().equals(event.getLevel().getId())) {
            bind(level);
        }
    }
}
