/*
 * Lists PuzzleMode choices and tracks one selected index, which it passes to every holder on bind
 * so each row can tell whether it is the chosen one. A tap does not change the selection; it only
 * reports the tapped index to the ClickListener. The selection moves only through
 * setSelectedPosition, which rebinds the old and new rows, and getSelectedMode reads the mode at
 * the current index.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.PuzzleModeViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemPuzzleModeBinding;
import com.jalsario.jigsawpacks.model.PuzzleMode;

import java.util.List;

public class PuzzleModeAdapter extends RecyclerView.Adapter<PuzzleModeViewHolder> {
    private final List<PuzzleMode> modes;
    private final ClickListener listener;
    /**
     * Not range-checked anywhere here; with three modes, an index of 3 makes getSelectedMode throw
     * IndexOutOfBoundsException.
     */
    private int selectedIndex;

    public PuzzleModeAdapter(List<PuzzleMode> modes, int selectedIndex, ClickListener listener) {
        this.modes = modes;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    private void onItemClick(PuzzleModeViewHolder viewHolder, View view) {
        // Out-of-range positions are dropped, so the listener only sees indexes inside
        // the list.
        int position = viewHolder.getAdapterPosition();
        if (listener != null && position >= 0 && position < modes.size()) {
            listener.onModeClicked(position);
        }
    }

    public PuzzleMode getSelectedMode() {
        return modes.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleModeViewHolder viewHolder, int position) {
        // Every row gets the same selectedIndex, so a row is marked by comparing it against its
        // own position.
        viewHolder.bind(modes.get(position), selectedIndex);
    }

    @NonNull
    @Override
    public PuzzleModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemPuzzleModeBinding binding = ItemPuzzleModeBinding.inflate(layoutInflater, parent, false);
        PuzzleModeViewHolder viewHolder = new PuzzleModeViewHolder(binding);
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));

        return viewHolder;
    }

    /**
     * Only the old and the new row are rebound: moving from 1 to 4 redraws rows 1 and 4. Passing
     * the current index notifies the same row twice.
     */
    public void setSelectedPosition(int index) {
        int previousSelectedIndex = selectedIndex;
        selectedIndex = index;

        notifyItemChanged(previousSelectedIndex);
        notifyItemChanged(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    public interface ClickListener {
        void onModeClicked(int index);
    }
}
