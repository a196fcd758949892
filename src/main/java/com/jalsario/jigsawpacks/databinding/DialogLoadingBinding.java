package com.jalsario.jigsawpacks.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The container frame serves as this binding's root view.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private FrameLayout container;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return container;
  }
}
