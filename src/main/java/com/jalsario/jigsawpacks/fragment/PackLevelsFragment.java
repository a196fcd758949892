/*
 * Shows the levels of one pack, chosen by the pack_id argument, in a grid under a toolbar with a
 * back button. onCreate resolves the pack once. onViewCreated then either restarts the app when no
 * pack was found or wires the toolbar, coin label, adapter and EventBus subscription.
 * CoinsChangedEvent refreshes the coin count while the view exists, and level taps go to the host
 * activity if it implements LevelsFragment.LevelClickListener.
 */
package com.jalsario.jigsawpacks.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.LevelsAdapter;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.FragmentPackLevelsBinding;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PackLevelsFragment extends Fragment {
    private FragmentPackLevelsBinding binding;
    private LevelsFragment.LevelClickListener clickListener;

    /**
     * Null when arguments are missing or getPack finds no pack for the id; onViewCreated checks
     * this before any use.
     */
    private Pack pack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields the empty string, which is passed to getPack like any other id.
            String packId = bundle.getString("pack_id", "");
            pack = ApplicationApi.getInstance().getPack(packId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPackLevelsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the click listeners drops their references to this fragment before the binding
        // is released.
        binding.getRoot().setOnClickListener(null);
        binding.topToolbar.backButton.setOnClickListener(null);
        binding.recyclerView.setAdapter(null);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        clickListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no pack the view is left unwired and EventBus registration is skipped; the
        // isRegistered check in onDestroyView covers that case.
        if (pack == null) {
            App.getInstance().restartApp();
            return;
        }
        binding.getRoot().setOnClickListener(PackLevelsFragment::onRootClick);
        binding.topToolbar.coinsView.setVisibility(View.INVISIBLE);
        binding.topToolbar.backButton.setOnClickListener(this::onCloseClicked);
        binding.topToolbar.titleText.setText(pack.getName());
        updateCoins();
        // Column count comes from the category resource, not the level one used by the in-progress
        // grid.
        int columnCount = getResources().getInteger(R.integer.category_items_column_count);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), columnCount);
        LevelsAdapter adapter = new LevelsAdapter(pack.getLevels(), this::onLevelClicked);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private static void onRootClick(View view) {
        // Consumes clicks so they don't reach the views underneath
    }

    private void onCloseClicked(View v) {
        // Removing the listener first makes a second tap do nothing while the back navigation
        // runs.
        v.setOnClickListener(null);
        navigateBack();
    }

    private void onLevelClicked(Level level) {
        if (clickListener != null) {
            clickListener.onLevelClick(level);
        }
    }

    private void navigateBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Subscribe
    public void onCoinsChangedEvent(CoinsChangedEvent event) {
        updateCoins();
    }

    private void updateCoins() {
        // binding is null after onDestroyView, so a late call changes nothing.
        if (binding != null) {
            binding.topToolbar.coinsText.setText(String.valueOf(Prefs.getCoins()));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener leaves clickListener null, and level taps are
        // then ignored.
        if (context instanceof LevelsFragment.LevelClickListener) {
            clickListener = (LevelsFragment.LevelClickListener) context;
        }
    }
}
