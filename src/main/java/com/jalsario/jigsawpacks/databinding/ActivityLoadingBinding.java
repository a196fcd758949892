/*
 * Builds a typed view holder for the loading screen. inflate inflates the layout without attaching
 * it, adds it to the parent itself when asked, then hands the root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all nine are found. The
 * first lookup that returns null ends the search, and that id's resource name goes into the thrown
 * NullPointerException. Every field is final and set once, so a binding always holds the views
 * found at bind time.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

/**
 * Typed handles to the views of R.layout.activity_loading, whose root is a RelativeLayout: the
 * six intro pieces inside container, the loading label and the progress bar (max 100).
 */
public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageLowerLeft;

  @NonNull
  public final ImageView imageLowerRight;

  @NonNull
  public final ImageView imageUpperRight;

  @NonNull
  public final ImageView imageUpperLeft;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so bind is the only way to get an instance, and it only gets here after every lookup
   * has succeeded.
   */
  private ActivityLoadingBinding(@NonNull RelativeLayout root, @NonNull FrameLayout container,
      @NonNull ImageView imageCenter, @NonNull ImageView imageRight,
      @NonNull ImageView imageLowerLeft, @NonNull ImageView imageLowerRight,
      @NonNull ImageView imageUpperRight, @NonNull ImageView imageUpperLeft,
      @NonNull TextView loadingText, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.container = container;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.imageLowerLeft = imageLowerLeft;
    this.imageLowerRight = imageLowerRight;
    this.imageUpperRight = imageUpperRight;
    this.imageUpperLeft = imageUpperLeft;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root itself, as an activity does
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so the returned view is the layout root and
    // never the parent; bind needs that root.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error can name the view that was not
    // found.
    int id;
    // Each break skips the return below and falls through to the exception, so a binding never has
    // a null field.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageCenter;
      ImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageCenter == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.imageLowerLeft;
      ImageView imageLowerLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLowerLeft == null) {
        break missingId;
      }

      id = R.id.imageLowerRight;
      ImageView imageLowerRight = ViewBindings.findChildViewById(rootView, id);
      if (imageLowerRight == null) {
        break missingId;
      }

      id = R.id.imageUpperRight;
      ImageView imageUpperRight = ViewBindings.findChildViewById(rootView, id);
      if (imageUpperRight == null) {
        break missingId;
      }

      id = R.id.imageUpperLeft;
      ImageView imageUpperLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageUpperLeft == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a check; a root view that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityLoadingBinding((RelativeLayout) rootView, container, imageCenter,
          imageRight, imageLowerLeft, imageLowerRight, imageUpperRight, imageUpperLeft,
          loadingText, progressBar);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
