/*
 * Wraps the loading dialog's FrameLayout root as its only view. bind does no child lookups, so it
 * never fails for a missing id, only for a null view or a root of another type.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalsario.jigsawpacks.R;

/**
 * The container frame serves as this binding's root view (R.layout.dialog_loading).
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout container;

  private DialogLoadingBinding(@NonNull FrameLayout container) {
    this.container = container;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true and parent is null, the
    // addView call fails.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException with the message rootView,
    // before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new DialogLoadingBinding((FrameLayout) rootView);
  }
}
