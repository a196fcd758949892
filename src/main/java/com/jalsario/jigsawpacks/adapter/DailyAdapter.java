/*
 * Shows a mixed list of month headers (String items) and DailyLevel entries. A String is view type
 * 0, a DailyLevel at position 0 is the "today" type 2, and every other DailyLevel is type 1. Month
 * names are built once in the constructor and shared with every header holder. Level holders
 * register on attach and unregister on detach. Clicks resolve the holder's current position, so
 * today's title calls onLevelSelect and other days' second image calls onLevelPlay.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.DailyLevelViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.DailyTodayViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.MonthViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemDailyLevelBinding;
import com.jalsario.jigsawpacks.databinding.ItemDailyMonthBinding;
import com.jalsario.jigsawpacks.databinding.ItemDailyTodayLevelBinding;
import com.jalsario.jigsawpacks.model.DailyLevel;
import com.jalsario.jigsawpacks.model.Level;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onLevelPlay(Level level);
        void onLevelSelect(Level level);
    }

    /**
     * A private copy, so the caller's later changes to its list do not show here. A null list
     * gives an empty adapter.
     */
    private final List<Object> items;

    private ClickListener clickListener;
    /**
     * Twelve standalone month names in the default locale, index 0 for January, each with an
     * upper-case first letter and the rest lower-case.
     */
    private final String[] monthNames;

    public DailyAdapter(List<?> items, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.items = new ArrayList<>();
        this.items.addAll(items == null ? new ArrayList<>() : items);

        monthNames = new String[12];

        // "LLLL" is the full standalone month name, the form used when a month is shown without a
        // day.
        DateFormat df = new SimpleDateFormat("LLLL", Locale.getDefault());

        // Only the month of this start date matters. Adding one month per pass yields January
        // through December, so French "janvier" is stored as "Janvier" at index 0.
        GregorianCalendar calendar = new GregorianCalendar(2020, Calendar.JANUARY, 1);
        for (int i = 0; i < 12; i++) {
            String monthName = df.format(new Date(calendar.getTimeInMillis()));
            monthNames[i] = monthName.substring(0, 1).toUpperCase() + monthName.substring(1).toLowerCase();
            calendar.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 0;
        }

        if (position == 0) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType: types 1 and 2 hold DailyLevel items and type 0 holds
        // a String.
        if (holder instanceof DailyLevelViewHolder) {
            ((DailyLevelViewHolder) holder).bind((DailyLevel) items.get(position));
        } else if (holder instanceof DailyTodayViewHolder) {
            ((DailyTodayViewHolder) holder).bind((DailyLevel) items.get(position));
        } else if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).bind((String) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            holder = new MonthViewHolder(ItemDailyMonthBinding.inflate(inflater), monthNames);
        } else {
            View clickView;
            if (viewType == 2) {
                ItemDailyTodayLevelBinding binding = ItemDailyTodayLevelBinding.inflate(inflater);
                holder = new DailyTodayViewHolder(binding);
                clickView = binding.title;
                // Set once when the holder is created. The lambda reads the holder's position at
                // click time, so a recycled holder reports the item it currently shows.
                clickView.setOnClickListener(view -> onDayTodayClicked(holder, view));
            } else {
                ItemDailyLevelBinding binding = ItemDailyLevelBinding.inflate(inflater);
                holder = new DailyLevelViewHolder(binding);
                clickView = binding.secondImageView;
                clickView.setOnClickListener(view -> onDayLevelClicked(holder, view));
            }
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Only level holders register. Each attach is paired with an unregister in
        // onViewDetachedFromWindow, which runs before super.
        if (holder instanceof DailyLevelViewHolder) {
            ((DailyLevelViewHolder) holder).register();
        } else if (holder instanceof DailyTodayViewHolder) {
            ((DailyTodayViewHolder) holder).register();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof DailyLevelViewHolder) {
            ((DailyLevelViewHolder) holder).unregister();
        } else if (holder instanceof DailyTodayViewHolder) {
            ((DailyTodayViewHolder) holder).unregister();
        }

        super.onViewDetachedFromWindow(holder);
    }

    private void onDayLevelClicked(RecyclerView.ViewHolder holder, View view) {
        // The adapter position is -1 while the holder is being removed or not yet laid out. The
        // range check skips such clicks, as well as positions past the end of the list.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }

        final Object item = items.get(position);

        if (clickListener != null) {
            if (item instanceof DailyLevel) {
                final Level level = ((DailyLevel) item).getLevel();
                clickListener.onLevelPlay(level);
            }
        }
    }

    private void onDayTodayClicked(RecyclerView.ViewHolder holder, View view) {
        // Same position check as onDayLevelClicked, but the today entry reports onLevelSelect
        // instead of onLevelPlay.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }

        final Object item = items.get(position);

        if (clickListener != null) {
            if (item instanceof DailyLevel) {
                final Level level = ((DailyLevel) item).getLevel();
                clickListener.onLevelSelect(level);
            }
        }
    }
}
