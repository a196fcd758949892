/*
 * Builds the in-progress grid in two stages: onCreateView inflates only the outer layout,
 * onViewCreated sets the stub's inflate listener and joins EventBus, and onResume triggers the
 * inflation, whose listener binds the content and creates the adapter. contentBinding is the
 * shared signal that content exists, and onResume, setUpRecyclerView and the event handler all
 * test it. Update events that arrive before the first resume are therefore dropped rather than
 * applied. Taps on a level go to the host activity when it implements
 * LevelsFragment.LevelClickListener.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the in-progress levels in a grid. The content comes from a ViewStub that is inflated on
 * the first resume, and a progress bar shows until then. UpdateLevelEvent keeps the grid current
 * afterwards.
 */
public class MyPuzzlesInProgressFragment extends Fragment {
    /**
     * Outer layout holding the progress bar and the ViewStub; it is non-null from onCreateView
     * until onDestroyView.
     */
    private FragmentLevelsBinding levelsBinding;
    /**
     * Bound only after the stub inflates, so it is null between onCreateView and the first
     * onResume, and again after onDestroyView.
     */
    private FragmentLevelsContentBinding contentBinding;
    private LevelsFragment.LevelClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        levelsBinding = FragmentLevelsBinding.inflate(inflater);
        return levelsBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the bindings are cleared stops onUpdateLevelEvent from reaching a
        // fragment whose view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (contentBinding != null) {
            // Detaching the adapter lets the RecyclerView let go of it while the fragment instance
            // may live on in the back stack.
            contentBinding.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
        levelsBinding = null;
        contentBinding = null;
    }

    @Override
    public void onDetach() {
        clickListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ViewStub can be inflated only once because it replaces itself in its parent. The
        // contentBinding check keeps later resumes of the same view from calling inflate again,
        // while a recreated view gets a fresh stub.
        if (levelsBinding != null && contentBinding == null) {
            levelsBinding.viewStub.inflate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here so the listener is in place before onResume calls inflate; it receives the
        // inflated layout, not the stub.
        levelsBinding.viewStub.setOnInflateListener((stub, inflated) -> {
            onContentInflated(stub, inflated);
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onContentInflated(ViewStub stub, View inflated) {
        levelsBinding.progressBar.setVisibility(View.GONE);
        contentBinding = FragmentLevelsContentBinding.bind(inflated);

        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        if (contentBinding == null) {
            return;
        }

        int columnCount = getResources().getInteger(R.integer.level_items_column_count);
        GridLayoutManager layoutManager = new GridLayoutManager(contentBinding.getRoot().getContext(), columnCount);
        // The adapter starts from the list getInProgressLevels returns at inflation time; later
        // changes reach it only through addLevel and removeLevel in onUpdateLevelEvent.
        LevelsAdapter adapter = new LevelsAdapter(ApplicationApi.getInstance().getInProgressLevels(), this::onLevelClicked);
        contentBinding.recyclerView.setHasFixedSize(true);
        contentBinding.recyclerView.setLayoutManager(layoutManager);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    private void onLevelClicked(Level level) {
        if (clickListener != null) {
            clickListener.onLevelClick(level);
        }
    }

    @Subscribe
    public void onUpdateLevelEvent(UpdateLevelEvent event) {
        if (contentBinding == null) {
            return;
        }

        if (event.getLevel() != null) {
            RecyclerView.Adapter<?> adapter = contentBinding.recyclerView.getAdapter();
            if (adapter instanceof LevelsAdapter) {
                boolean finished = DataManager.getInstance().isFinished(event.getLevel());
                LevelsAdapter levelsAdapter = (LevelsAdapter) adapter;
                Level level = event.getLevel();
                // A finished level leaves the list. Any other level goes through addLevel.
                if (finished) {
                    levelsAdapter.removeLevel(level);
                } else {
                    levelsAdapter.addLevel(level);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener leaves clickListener null, and onLevelClicked
        // then ignores taps.
        if (context instanceof LevelsFragment.LevelClickListener) {
            clickListener = (LevelsFragment.LevelClickListener) context;
        }
    }

}
