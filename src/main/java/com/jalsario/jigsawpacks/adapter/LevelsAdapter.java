/*
 * Shows a list of levels, one LevelViewHolder per item. The caller's list is used directly, so
 * addLevel and removeLevel change it and notify the RecyclerView of the single affected row.
 * Holders register on attach and unregister on detach. Taps are debounced for 500 ms before the
 * tapped level goes to the listener, which is cleared on detach.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.LevelViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemLevelBinding;
import com.jalsario.jigsawpacks.model.Level;

import java.util.List;

public class LevelsAdapter extends RecyclerView.Adapter<LevelViewHolder> {

    public interface ClickListener {
        void onLevelClick(Level level);
    }

    /**
     * Held by reference, so addLevel and removeLevel also change the caller's list.
     */
    private final List<Level> levels;
    private ClickListener clickListener;

    public LevelsAdapter(List<Level> levels, ClickListener clickListener) {
        this.levels = levels;
        this.clickListener = clickListener;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared before super so no later tap can reach the listener.
        clickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the item takes the RecyclerView's
        // layout params.
        ItemLevelBinding binding = ItemLevelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        LevelViewHolder holder = new LevelViewHolder(binding);
        holder.itemView.setOnClickListener(v -> onLevelClicked(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        holder.bind(levels.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull LevelViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.register();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull LevelViewHolder holder) {
        holder.unregister();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public void addLevel(Level level) {
        // Uses equals, so a level already present is not added again. A new level goes to the top
        // and only row 0 is animated.
        if (!levels.contains(level)) {
            levels.add(0, level);
            notifyItemInserted(0);
        }
    }

    public void removeLevel(Level level) {
        // The index is taken before the removal so notifyItemRemoved gets the old row. For
        // example, removing B from [A, B, C] reports position 1.
        int position = levels.indexOf(level);
        if (position >= 0 && position < levels.size()) {
            levels.remove(level);
            notifyItemRemoved(position);
        }
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void onLevelClicked(LevelViewHolder holder, View view) {
        final int position = holder.getAdapterPosition();

        // Disabled for 500 ms against double taps. The position is captured first and checked
        // against the list size before the listener is called.
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 500);

        if (clickListener != null) {
            if (position >= 0 && position < levels.size()) {
                clickListener.onLevelClick(levels.get(position));
            }
        }
    }
}
