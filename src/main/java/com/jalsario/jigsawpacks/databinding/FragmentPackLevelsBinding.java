/*
 * Binds the fragment_pack_levels layout, a ConstraintLayout root holding a RecyclerView and an
 * included toolbar wrapped in TopToolbarBackBinding. Both inflate overloads lead to bind. bind
 * checks the RecyclerView first and the toolbar second, then builds the holder or throws naming
 * the first id that is missing.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class FragmentPackLevelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopToolbarBackBinding topToolbar;

  private FragmentPackLevelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TopToolbarBackBinding topToolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the explicit addView below, so attachToParent as true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pack_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackLevelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are resolved by its own binding. Any failure there surfaces from
      // that call, not from this method's message.
      TopToolbarBackBinding binding_topToolbar = TopToolbarBackBinding.bind(topToolbar);

      // The root cast requires the layout's top element to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentPackLevelsBinding((ConstraintLayout) rootView, recyclerView,
          binding_topToolbar);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
