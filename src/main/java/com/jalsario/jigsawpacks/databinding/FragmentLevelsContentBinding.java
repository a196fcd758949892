/*
 * Wraps a layout whose root is itself a RecyclerView. bind only casts the given view, so getRoot
 * and recyclerView return the same object. No inflate method exists here, so callers must pass a
 * view they already have.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentLevelsContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLevelsContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelsContentBinding bind(@NonNull View rootView) {
    // The explicit check gives a named exception for null input, because the @NonNull annotation
    // is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException rather than with a missing-id
    // message.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentLevelsContentBinding((RecyclerView) rootView, recyclerView);
  }
}
