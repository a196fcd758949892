/*
 * Wraps a FrameLayout root and exposes no child views; getRoot returns that same root.
 */
package com.jalsario.jigsawpacks.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHintsShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemHintsShopBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
