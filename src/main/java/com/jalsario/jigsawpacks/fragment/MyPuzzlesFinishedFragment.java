/*
 * Uses the same deferred ViewStub pattern as LevelsFragment, with a different column count.
 * setupRecycler takes a single snapshot of the finished levels when the content is inflated. After
 * that, onUpdateLevelEvent keeps the adapter in step one level at a time instead of reloading the
 * whole list. Clicks go to a host that implements LevelsFragment.LevelClickListener.
 */
package com.jalsario.jigsawpacks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.LevelsAdapter;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsBinding;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsContentBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Level;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists levels from getFinishedLevels and adds or removes them as UpdateLevelEvent reports each
 * level's finished state.
 */
public class MyPuzzlesFinishedFragment extends Fragment {

  /**
   * Set in onCreateView and reset to null in onDestroyView.
   */
  private FragmentLevelsBinding binding;
  /**
   * Stays null until the stub is inflated; until then, update events are ignored.
   */
  private FragmentLevelsContentBinding contentBinding;

  private LevelsFragment.LevelClickListener listener;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentLevelsBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Unregistering comes first, so no event reaches a view that is being torn down.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    if (contentBinding != null) {
      contentBinding.recyclerView.setAdapter(null);
    }

    super.onDestroyView();

    binding = null;
    contentBinding = null;
  }

  @Override
  public void onDetach() {
    listener = null;
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (binding != null && contentBinding == null) {
      // The content is inflated on the first resume after each view creation, and only once per
      // view.
      binding.viewStub.inflate();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener must be in place before onResume inflates the stub, or the content is never
    // bound.
    binding.viewStub.setOnInflateListener(this::onContentInflated);
    // Registration follows the view lifetime and is undone in onDestroyView.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe
  public void onUpdateLevelEvent(UpdateLevelEvent event) {
    // Events that arrive before the content exists are dropped. The list built later by
    // setupRecycler already holds the state current at that time.
    if (contentBinding == null) {
      return;
    }

    if (event.getLevel() != null) {
      RecyclerView.Adapter adapter = contentBinding.recyclerView.getAdapter();

      if (adapter instanceof LevelsAdapter) {
        // Finished state is read from DataManager, not from the event, so the adapter follows
        // whatever DataManager reports at that moment.
        boolean isFinished = DataManager.getInstance().isFinished(event.getLevel());
        LevelsAdapter levelsAdapter = (LevelsAdapter) adapter;
        Level level = event.getLevel();

        if (isFinished) {
          levelsAdapter.addLevel(level);
        } else {
          levelsAdapter.removeLevel(level);
        }
      }
    }
  }

  private void setupRecycler() {
    if (contentBinding == null) {
      return;
    }

    int numColumns = getResources().getInteger(R.integer.num_columns_finished);
    GridLayoutManager layoutManager = new GridLayoutManager(
        contentBinding.getRoot().getContext(),
        numColumns
    );

    // A one-time snapshot; from here on, changes come only through onUpdateLevelEvent.
    List<Level> levels = ApplicationApi.getInstance().getFinishedLevels();

    LevelsAdapter adapter = new LevelsAdapter(levels, this::onLevelSelected);
    contentBinding.recyclerView.setHasFixedSize(true);
    contentBinding.recyclerView.setLayoutManager(layoutManager);
    contentBinding.recyclerView.setAdapter(adapter);
  }

  private void onLevelSelected(Level level) {
    if (listener != null) {
      listener.onLevelClick(level);
    }
  }

  private void onContentInflated(ViewStub stub, View inflated) {
    binding.progressBar.setVisibility(View.GONE);
    contentBinding = FragmentLevelsContentBinding.bind(inflated);
    setupRecycler();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    if (context instanceof LevelsFragment.LevelClickListener) {
      listener = (LevelsFragment.LevelClickListener) context;
    }
  }
}
