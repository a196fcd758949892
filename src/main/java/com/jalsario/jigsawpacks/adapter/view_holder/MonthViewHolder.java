package com.jalsario.jigsawpacks.adapter.view_holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemDailyMonthBinding;

/**
 * Header row showing a month name taken from a date string.
 */
public class MonthViewHolder extends RecyclerView.ViewHolder {
    private final String[] monthNames;
    private ItemDailyMonthBinding binding;

    public MonthViewHolder(@NonNull ItemDailyMonthBinding binding, String[] monthNames) {
        super(binding.getRoot());

        this.binding = binding;
        this.monthNames = monthNames;
    }

    public void bind(String date) {
        // Characters 5 and 6 must be the two-digit month, as in a yyyy.MM string. The value
        // must be 1 to 12, and monthNames needs at least 12 entries.
        final int month = Integer.parseInt(date.substring(5, 7));
        binding.textView.setText(monthNames[month - 1]);
    }
}
