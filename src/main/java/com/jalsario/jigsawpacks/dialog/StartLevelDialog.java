/*
 * Lets the player choose a piece count and a puzzle mode for a level, then saves that choice and
 * tells a ClickListener. The constructor decides whether to show the reward panel and picks the
 * starting size and mode from the preset or the defaults. It then wires two horizontal snapping
 * pickers, and each picker updates selectedSize or selectedMode when its scrolling goes idle. Taps
 * on titleText go through onStartClicked and confirmAndStart. Those either confirm before
 * applySelection resets saved progress, or save the choice at once. onDetachedFromWindow nulls the
 * binding, so the later callbacks check binding before they touch views.
 */
package com.jalsario.jigsawpacks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.PuzzleModeAdapter;
import com.jalsario.jigsawpacks.adapter.PuzzleSizeAdapter;
import com.jalsario.jigsawpacks.databinding.DialogStartLevelBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.PuzzleMode;
import com.jalsario.jigsawpacks.model.PuzzleSize;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartLevelDialog extends FullscreenDialog {

    /**
     * Ordered smallest to largest, and the third argument equals the product of the first two in
     * each entry (7 × 5 = 35). The low-memory code drops and replaces the last entry by position,
     * so the largest size must stay last.
     */
    public static final List<PuzzleSize> PUZZLE_SIZES = Arrays.asList(
            new PuzzleSize(7, 5, 35),
            new PuzzleSize(10, 7, 70),
            new PuzzleSize(14, 10, 140),
            new PuzzleSize(20, 14, 280),
            new PuzzleSize(30, 21, 630)
    );
    /**
     * Used as the starting size when the caller gives no preset and the reward panel is hidden.
     */
    public static final int DEFAULT_SIZE = PUZZLE_SIZES.get(1).getPieceCount();

    /**
     * Each id equals its list position (0 to 4); onStartClicked indexes availableModes by the
     * selected id, so this must keep holding.
     */
    public static final List<PuzzleMode> PUZZLE_MODES = Arrays.asList(
            new PuzzleMode(0, R.drawable.dot_grid_icon, 0),
            new PuzzleMode(1, R.drawable.lines_icon, 2),
            new PuzzleMode(2, R.drawable.pulsing_ring_icon, 0),
            new PuzzleMode(3, R.drawable.striped_rings_icon, 2),
            new PuzzleMode(4, R.drawable.masked_icon, 2)
    );
    public static final PuzzleMode DEFAULT_MODE = PUZZLE_MODES.get(0);

    private final Level level;
    /**
     * True when the caller passed a nonzero presetSize. It controls the confirm dialogs and the
     * start button label.
     */
    private final boolean hasPresetSize;
    /**
     * initialSize and initialMode are compared with the current selection to detect a change. With
     * a preset of 630 on a low-memory device, initialSize stays 630 while selectedSize becomes 35,
     * so the dialog counts that as a change from the start.
     */
    private final int initialSize;
    private final int initialMode;
    private final boolean isSolved;
    private int selectedSize;
    private int selectedMode;
    private DialogStartLevelBinding binding;
    private ClickListener clickListener;

    public StartLevelDialog(@NonNull Context context,
                            Level level,
                            int presetSize,
                            int presetMode,
                            ClickListener clickListener) {
        super(context, true);

        this.level = level;
        this.clickListener = clickListener;
        binding = DialogStartLevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Example: on a low-memory device a level of 630 pieces is treated as 280, the next
        // smaller size.
        boolean isLowEnd = App.getInstance().isLowMemoryDevice();
        int levelPieceCount = level.getPieceCount();
        if (isLowEnd) {
            // On low-memory devices the largest size is not offered, so fall back to the next one.
            if (levelPieceCount == PUZZLE_SIZES.get(PUZZLE_SIZES.size() - 1).getPieceCount()) {
                levelPieceCount = PUZZLE_SIZES.get(PUZZLE_SIZES.size() - 2).getPieceCount();
            }
        }

        // The reward panel appears only for a level with a nonzero piece count that
        // isFinishedFixedLevel does not report as finished.
        boolean showRewardLayout = (levelPieceCount != 0) &&
                !DataManager.getInstance().isFinishedFixedLevel(level);

        isSolved = DataManager.getInstance().isFinished(level);

        binding.starIcon2.setOnClickListener(v -> onCloseClicked(v));

        if (showRewardLayout) {
            binding.previewImage.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.rewardText.setVisibility(View.VISIBLE);
            binding.rewardLayout.setVisibility(View.VISIBLE);
            binding.itemList.setVisibility(View.INVISIBLE);
            binding.boosterList.setVisibility(View.INVISIBLE);

            // The play button format gets twice the count and the count itself; for 70 pieces it
            // receives 140 and 70.
            binding.playButton.setText(String.format(App.getInstance().getString(R.string.level_complete_play_button), 2 * levelPieceCount, levelPieceCount));
            binding.coinsText.setText(String.format(App.getInstance().getString(R.string.level_complete_coins), levelPieceCount));

            binding.starIcon3.setImageResource(R.drawable.star_color);
            ViewGroup.LayoutParams params = binding.starIcon3.getLayoutParams();
            params.width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.small_icon_size);
            params.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.small_icon_size);
            binding.starIcon3.setLayoutParams(params);
        }

        // A nonzero preset keeps both the preset size and the preset mode; otherwise presetMode is
        // ignored and the default mode is used.
        int puzzleSize = presetSize;
        int puzzleMode = presetMode;
        hasPresetSize = presetSize != 0;
        if (!hasPresetSize) {
            // Example: with no preset, a 140-piece level showing the reward panel starts at 140,
            // and one without the panel starts at DEFAULT_SIZE.
            puzzleSize = showRewardLayout ? levelPieceCount : DEFAULT_SIZE;
            puzzleMode = DEFAULT_MODE.getId();
        }

        initialSize = puzzleSize;
        initialMode = puzzleMode;
        selectedSize = puzzleSize;
        selectedMode = puzzleMode;

        // Copies are needed because removing from the fixed-size Arrays.asList lists would throw,
        // and they keep the static lists unchanged.
        List<PuzzleSize> availableSizes = new ArrayList<>(PUZZLE_SIZES);
        List<PuzzleMode> availableModes = new ArrayList<>(PUZZLE_MODES);
        if (isLowEnd) {
            availableSizes.remove(availableSizes.size() - 1);
        }

        // When no size matches, for example a preset of 630 on a low-memory device, the picker
        // starts at position 0 (35 pieces), and that is the size a start saves.
        int initialPosition = 0;
        for (int i = 0; i < availableSizes.size(); i++) {
            if (availableSizes.get(i).getPieceCount() == puzzleSize) {
                initialPosition = i;
                break;
            }
        }
        selectedSize = availableSizes.get(initialPosition).getPieceCount();

        // A preset mode id that matches no entry falls back to index 0.
        int modeIndex = 0;
        for (int i = 0; i < availableModes.size(); i++) {
            if (availableModes.get(i).getId() == puzzleMode) {
                modeIndex = i;
                break;
            }
        }

        PuzzleSizeAdapter sizeAdapter = new PuzzleSizeAdapter(availableSizes,
                initialPosition,
                this::scrollToSize);

        PuzzleModeAdapter puzzleModeAdapter = new PuzzleModeAdapter(availableModes,
                modeIndex,
                this::scrollToMode);

        // Padding of half an item width, less the item margin, lets the first and last items
        // scroll to the center, where the idle listener reads the selection.
        int horizontalPadding = App.getInstance().getResources().getDimensionPixelSize(R.dimen.puzzle_size_item_width) / 2 -
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.recycler_item_margin);
        binding.itemList.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        binding.itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.itemList.setAdapter(sizeAdapter);

        binding.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled scroll counts. minDistance starts at the full width, so any
                // visible child is closer and position stays NO_POSITION only with no children.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int center = recyclerView.getWidth() / 2;
                    int minDistance = recyclerView.getWidth();
                    int position = RecyclerView.NO_POSITION;

                    // Pick the child closest to the horizontal center.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int childCenter = layoutManager.getDecoratedLeft(child) +
                                    (layoutManager.getDecoratedRight(child) - layoutManager.getDecoratedLeft(child)) / 2;
                            int distance = Math.abs(childCenter - center);
                            if (distance < minDistance) {
                                minDistance = distance;
                                position = recyclerView.getChildAdapterPosition(child);
                            }
                        }
                    }

                    // The adapter stores the centered position, and the piece count is read back
                    // from it so selectedSize matches what is shown.
                    sizeAdapter.setSelectedPosition(position);

                    if (sizeAdapter.getSelectedSize().getPieceCount() != selectedSize) {
                        selectedSize = sizeAdapter.getSelectedSize().getPieceCount();
                    }
                    updateStartButton();
                    // showPieceCount indexes PUZZLE_SIZES. That matches availableSizes because
                    // only the last entry is ever removed.
                    showPieceCount(position);
                }
            }
        });

        binding.boosterList.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        binding.boosterList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.boosterList.setAdapter(puzzleModeAdapter);

        // Same centering logic as the size picker, applied to the mode list and selectedMode.
        binding.boosterList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int center = recyclerView.getWidth() / 2;
                    int minDistance = recyclerView.getWidth();
                    int position = RecyclerView.NO_POSITION;

                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int childCenter = layoutManager.getDecoratedLeft(child) +
                                    (layoutManager.getDecoratedRight(child) - layoutManager.getDecoratedLeft(child)) / 2;
                            int distance = Math.abs(childCenter - center);
                            if (distance < minDistance) {
                                minDistance = distance;
                                position = recyclerView.getChildAdapterPosition(child);
                            }
                        }
                    }

                    puzzleModeAdapter.setSelectedPosition(position);

                    if (puzzleModeAdapter.getSelectedMode().getId() != selectedMode) {
                        selectedMode = puzzleModeAdapter.getSelectedMode().getId();
                    }
                    updateStartButton();
                }
            }
        });

        // Snapping makes each fling settle with one item centered, which the idle listeners rely
        // on.
        new LinearSnapHelper().attachToRecyclerView(binding.itemList);
        new LinearSnapHelper().attachToRecyclerView(binding.boosterList);

        // Position 0 is already in view after layout, so only a later position needs scrolling.
        if (initialPosition != 0) {
            binding.itemList.scrollToPosition(initialPosition);
        }
        if (modeIndex != 0) {
            binding.boosterList.scrollToPosition(modeIndex);
        }

        // Sets the initial label and piece count, because the scroll listeners fire only after
        // user scrolling.
        updateStartButton();
        showPieceCount(initialPosition);

        binding.titleText.setOnClickListener(v -> onStartClicked(availableModes, v));
    }

    /**
     * Removing the listener first stops a quick second tap from dismissing again.
     */
    private void onCloseClicked(View v) {
        v.setOnClickListener(null);
        dismiss();
    }

    /**
     * Called by the adapter when an item is tapped. The selection itself changes only when the
     * resulting scroll goes idle.
     */
    private void scrollToSize(int position) {
        if (binding != null) {
            binding.itemList.smoothScrollToPosition(position);
        }
    }

    private void scrollToMode(int position) {
        if (binding != null) {
            binding.boosterList.smoothScrollToPosition(position);
        }
    }

    private void onStartClicked(List<PuzzleMode> availableModes, View v) {
        // Modes whose type is nonzero need premium. Without it a toast is shown and nothing is
        // saved.
        if (availableModes.get(selectedMode).getType() != 0 && !App.isPremium()) {
            Toast.makeText(App.getInstance(), R.string.feature_premium_mode, Toast.LENGTH_SHORT).show();
            return;
        }

        confirmAndStart();
    }

    /**
     * Without a preset there is nothing to compare against, so a fresh start never counts as a
     * change.
     */
    private boolean hasChanges() {
        if (!hasPresetSize) {
            return false;
        }
        return initialSize != selectedSize || initialMode != selectedMode;
    }

    /**
     * Clears the finished flag and stores an empty positions map before saving the new size and
     * mode, so the level restarts from scratch. UpdateLevelEvent lets EventBus subscribers refresh
     * the level.
     */
    private void applySelection() {
        DataManager.getInstance().setFinished(level.getId(), false);
        DataManager.getInstance().savePositions(level, new HashMap<>(), 0);
        EventBus.getDefault().post(new UpdateLevelEvent(level));

        Prefs.saveSize(level, selectedSize);
        Prefs.saveMode(level, selectedMode);
        DataManager.getInstance().markStarted(level.getId());
        if (clickListener != null) {
            clickListener.onSettingsApplied();
        }
        dismiss();
    }

    /**
     * Example: preset 70 with 140 selected asks to start a new puzzle. A solved level at its
     * initial size asks to replay. Any other case saves directly and keeps existing progress.
     */
    private void confirmAndStart() {
        if (binding == null) {
            dismiss();
            return;
        }
        if (clickListener == null) {
            dismiss();
            return;
        }

        boolean sizeChanged = initialSize != selectedSize;
        boolean modeChanged = initialMode != selectedMode;

        Dialog dialog;
        if ((sizeChanged || modeChanged) && hasPresetSize) {
            dialog = new ConfirmDialog(binding.titleText.getContext(),
                    App.getInstance().getString(R.string.start_level_new_puzzle_title),
                    App.getInstance().getString(R.string.start_level_new_puzzle_message),
                    App.getInstance().getString(R.string.yes_capitalize),
                    new ConfirmDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            // Nothing to do.
                        }

                        @Override
                        public void onConfirm() {
                            applySelection();
                        }
                    });
        } else if (isSolved && !sizeChanged) {
            dialog = new ConfirmDialog(binding.titleText.getContext(),
                    App.getInstance().getString(R.string.start_level_replay_title),
                    App.getInstance().getString(R.string.level_complete_play_new_game_button),
                    App.getInstance().getString(R.string.yes_capitalize),
                    new ConfirmDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            // Nothing to do.
                        }

                        @Override
                        public void onConfirm() {
                            applySelection();
                        }
                    });
        } else {
            // Apply immediately.
            Prefs.saveSize(level, selectedSize);
            Prefs.saveMode(level, selectedMode);
            // This path leaves the finished flag and saved positions untouched, unlike
            // applySelection.
            DataManager.getInstance().markStarted(level.getId());
            clickListener.onSettingsApplied();
            dismiss();
            return;
        }

        // applySelection runs only on confirm; cancel leaves this dialog open for another choice.
        dialog.show();
    }

    /**
     * Shows the piece count for the picker position; it does nothing after detach.
     */
    private void showPieceCount(int position) {
        if (binding != null) {
            binding.levelText.setText(String.valueOf(PUZZLE_SIZES.get(position).getPieceCount()));
        }
    }

    /**
     * No preset shows level_start. A preset with a change, or a solved level, shows the new-game
     * label; otherwise the play-again label is shown.
     */
    private void updateStartButton() {
        if (binding == null) {
            return;
        }

        boolean changed = hasChanges();

        TextView button = binding.titleText;
        if (hasPresetSize) {
            if (changed || isSolved) {
                button.setText(R.string.level_complete_play_new_game_button);
            } else {
                button.setText(R.string.level_complete_play_again_button);
            }
        } else {
            button.setText(R.string.level_start);
        }
    }

    /**
     * The listener is cleared before super and the binding only afterwards, so callbacks posted
     * later see a null binding and return.
     */
    @Override
    public void onDetachedFromWindow() {
        clickListener = null;
        binding.titleText.setOnClickListener(null);
        super.onDetachedFromWindow();
        binding = null;
    }

    /**
     * Called once the chosen size and mode have been saved, just before the dialog dismisses.
     */
    public interface ClickListener {

        void onSettingsApplied();
    }
}
