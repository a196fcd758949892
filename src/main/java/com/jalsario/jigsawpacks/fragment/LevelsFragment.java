/*
 * Shows the levels of one category in a grid. The category id comes from the fragment arguments
 * and is looked up again in onCreate. The grid's layout sits behind a ViewStub: onViewCreated
 * installs the inflate listener, the first onResume inflates the stub, and onContentInflated then
 * hides the progress bar, binds the content and builds the adapter. A level click is passed to the
 * host activity only when that activity implements LevelClickListener.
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
import com.jalsario.jigsawpacks.adapter.LevelsAdapter;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsBinding;
import com.jalsario.jigsawpacks.databinding.FragmentLevelsContentBinding;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.model.Level;

/**
 * Levels fragment
 */
public class LevelsFragment extends Fragment {

  private FragmentLevelsBinding binding;
  /**
   * Non-null only after the stub has been inflated. It doubles as the flag that stops onResume
   * from inflating the stub twice.
   */
  private FragmentLevelsContentBinding contentBinding;

  private Category category;
  /**
   * Set only when the host context implements LevelClickListener, and cleared in onDetach.
   */
  private LevelClickListener listener;

  /**
   * Only the id travels in the arguments; onCreate looks the category up again, which also covers
   * recreation.
   */
  public static Fragment newInstance(@NonNull Category category) {
    Bundle args = new Bundle();
    args.putString("category_id", category.getId());

    Fragment fragment = new LevelsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      String id = args.getString("category_id", "");
      // If no category is found, category stays null, and setupRecycler reacts by restarting the
      // app.
      category = ApplicationApi.getInstance().getCategory(id);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragmentLevelsBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Detaches the adapter before the view goes, so the RecyclerView drops its reference to this
    // fragment's callback.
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
    // Inflation waits until the first resume, so the progress bar shows until then. When the view
    // is recreated, contentBinding is null again and the new stub is inflated.
    if (binding != null && contentBinding == null) {
      binding.viewStub.inflate();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be set before the stub is inflated in onResume, or the content is never bound.
    binding.viewStub.setOnInflateListener(this::onContentInflated);
  }

  private void setupRecycler() {
    if (category == null) {
      // Without a category there is nothing to list, so the app is restarted and setup stops here.
      App.getInstance().restartApp();
      return;
    }
    if (contentBinding == null) {
      return;
    }

    int numColumns = getResources().getInteger(R.integer.num_columns);
    GridLayoutManager layoutManager = new GridLayoutManager(
        contentBinding.getRoot().getContext(),
        numColumns
    );
    // The adapter takes the category's levels and sends each click to onLevelSelected, which
    // forwards it to the listener.
    LevelsAdapter adapter = new LevelsAdapter(
        category.getLevels(),
        this::onLevelSelected
    );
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
    // The progress bar is hidden as soon as the real content exists.
    binding.progressBar.setVisibility(View.GONE);
    contentBinding = FragmentLevelsContentBinding.bind(inflated);
    setupRecycler();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof LevelClickListener) {
      listener = (LevelClickListener) context;
    }
  }

  /**
   * Listener for level click events
   */
  public interface LevelClickListener {

    void onLevelClick(Level level);
  }
}
