/*
 * Binds the fragment_daily layout to typed references: a ConstraintLayout root holding a
 * FrameLayout, a RecyclerView and an included toolbar that is wrapped in its own
 * TopToolbarBackBinding. inflate builds the view tree and passes its root to bind. bind finds each
 * required child by id and either returns a fully filled instance or throws, naming the first id
 * it could not find. Callers keep the instance and show getRoot as the fragment's view.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class FragmentDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopToolbarBackBinding topToolbar;

  private FragmentDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
      @NonNull TopToolbarBackBinding topToolbar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params;
    // attaching is done explicitly below, so passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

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
      // The included toolbar is wrapped by its own binding class, so its inner views are reached
      // through topToolbar rather than looked up here.
      TopToolbarBackBinding binding_topToolbar = TopToolbarBackBinding.bind(topToolbar);

      // The cast requires the layout's top element to be a ConstraintLayout. Lookups run in field
      // order, so the thrown message names the first missing view.
      return new FragmentDailyBinding((ConstraintLayout) rootView, frameLayout, recyclerView,
          binding_topToolbar);
    }
    // Reached only through a break, while id still holds the lookup that returned null;
    // getResourceName turns that int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
