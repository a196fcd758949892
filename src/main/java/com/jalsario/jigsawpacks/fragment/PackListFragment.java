/*
 * Lists every pack from ApplicationApi in a grid and decides what a tap means: free, already
 * unlocked or premium packs are reported as selected, the rest as needing a purchase. It shows a
 * progress bar until onResume inflates the ViewStub. The stub's inflate listener then binds the
 * content and builds the adapter. Both outcomes go to the host activity through ShowPackListener
 * and are dropped if the host does not implement it.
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

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.PacksAdapter;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsBinding;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsContentBinding;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.List;

public class PackListFragment extends Fragment {
    private FragmentLevelsBinding levelsBinding;
    private FragmentLevelsContentBinding contentBinding;
    /**
     * Host activity, set in onAttach when it implements ShowPackListener and cleared in onDetach.
     */
    private ShowPackListener listener;

    public static Fragment newInstance() {
        return new PackListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        levelsBinding = FragmentLevelsBinding.inflate(inflater);
        return levelsBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Present only if the stub was inflated; otherwise there is no adapter to detach.
        if (contentBinding != null) {
            contentBinding.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
        levelsBinding = null;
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
        // Inflating only while contentBinding is null keeps a second resume of the same view from
        // inflating the stub again, which a ViewStub allows only once.
        if (levelsBinding != null && contentBinding == null) {
            levelsBinding.viewStub.inflate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid is built in this listener after inflation, not directly in onViewCreated.
        levelsBinding.viewStub.setOnInflateListener((stub, inflated) -> {
            onContentInflated(stub, inflated);
        });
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

        int columnCount = getResources().getInteger(R.integer.pack_items_column_count);
        GridLayoutManager layoutManager = new GridLayoutManager(contentBinding.getRoot().getContext(), columnCount);
        // The pack list is read once per inflated view.
        List<Pack> packs = ApplicationApi.getInstance().getPacks();
        PacksAdapter adapter = new PacksAdapter(packs, this::onPackClicked);
        contentBinding.recyclerView.setHasFixedSize(true);
        contentBinding.recyclerView.setLayoutManager(layoutManager);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    private void onPackClicked(Pack pack) {
        // A pack opens if any condition holds, checked left to right: a price of 0, an unlock
        // stored in Prefs, or premium. For example, a pack with price 50 that is not unlocked
        // opens only for premium users; otherwise onPurchaseRequired is called.
        if (pack.getPrice() == 0 || Prefs.isPackUnlocked(pack.getId()) || App.isPremium()) {
            notifyPackSelected(pack);
        } else {
            notifyPurchaseRequired(pack);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ShowPackListener) {
            listener = (ShowPackListener) context;
        }
    }

    private void notifyPackSelected(Pack pack) {
        if (listener != null) {
            listener.onPackSelected(pack);
        }
    }

    private void notifyPurchaseRequired(Pack pack) {
        if (listener != null) {
            listener.onPurchaseRequired(pack);
        }
    }

    /**
     * Implemented by the host activity to open a chosen pack or start the purchase of a locked
     * one.
     */
    public interface ShowPackListener {
        void onPackSelected(Pack pack);

        void onPurchaseRequired(Pack pack);
    }

}
