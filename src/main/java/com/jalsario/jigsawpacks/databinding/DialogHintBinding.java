/*
 * Binds R.layout.dialog_hint to two AspectRatioImageView children and the FrameLayout root. bind
 * finds the two images by id and throws a NullPointerException naming the first missing one. The
 * root is never looked up and is stored twice, as root and as container.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.view.AspectRatioImageView;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AspectRatioImageView hintImageOne;

  @NonNull
  public final AspectRatioImageView hintImageTwo;

  /**
   * The same object as the root, so container and getRoot() refer to one view and changes to
   * either affect both.
   */
  @NonNull
  public final FrameLayout container;

  private DialogHintBinding(@NonNull FrameLayout root, @NonNull AspectRatioImageView hintImageOne,
      @NonNull AspectRatioImageView hintImageTwo, @NonNull FrameLayout container) {
    this.root = root;
    this.hintImageOne = hintImageOne;
    this.hintImageTwo = hintImageTwo;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.hintImageOne;
      AspectRatioImageView hintImageOne = ViewBindings.findChildViewById(rootView, id);
      if (hintImageOne == null) {
        break missingId;
      }

      id = R.id.hintImageTwo;
      AspectRatioImageView hintImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (hintImageTwo == null) {
        break missingId;
      }

      // container needs no lookup because the root itself is cast and reused, so it can never be
      // reported missing. A root that is not a FrameLayout throws a ClassCastException here.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new DialogHintBinding((FrameLayout) rootView, hintImageOne, hintImageTwo,
          frameLayout);
    }
    // Only the two image ids can reach this line, because they are the only lookups that break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
