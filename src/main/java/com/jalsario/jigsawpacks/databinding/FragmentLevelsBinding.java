/*
 * Binds the fragment_levels layout, a FrameLayout root holding a ProgressBar and a ViewStub. Both
 * inflate overloads end in bind, which requires both children. bind returns the holder, or throws
 * a NullPointerException naming the first missing id. The stub is kept as a reference only;
 * nothing here inflates it or binds its content.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class FragmentLevelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewStub viewStub;

  private FragmentLevelsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. If attachToParent is true it is added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The stub is captured as found. A ViewStub removes itself from its parent when inflated, so
      // after that this field still points to the detached stub, not to the inflated content.
      return new FragmentLevelsBinding((FrameLayout) rootView, progressBar, viewStub);
    }
    // id still holds the value set before the failed lookup. For example, a missing stub yields a
    // message ending in the resource name of R.id.viewStub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
