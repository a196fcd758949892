/*
 * Binds item_puzzle_mode, a FrameLayout root with two image views at mode_icon and mode_badge.
 * bind returns a binding only if both views exist; otherwise it throws with the resource name of
 * the missing id.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class ItemPuzzleModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  private ItemPuzzleModeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below so root is always the inflated
    // view.
    View root = inflater.inflate(R.layout.item_puzzle_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mode_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when mode_icon was found, so a thrown message never names both ids.
      id = R.id.mode_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ItemPuzzleModeBinding((FrameLayout) rootView, icon, badge);
    }
    // Resolves the int id back to its package:id/name string for the error message, for example
    // one ending in id/mode_badge when the badge is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
