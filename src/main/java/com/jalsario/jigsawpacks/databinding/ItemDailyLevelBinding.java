/*
 * Binds the item_daily_level layout, a FrameLayout root holding a TextView, two
 * AspectRatioImageViews, a ProgressBar, an ImageView, an AppCompatTextView label and a FrameLayout
 * called overlayFrame. Each inflate call creates one independent item tree and binds it. bind
 * requires all seven children and throws naming the first missing one. Several fields are filled
 * from ids that differ from their names, so the lookups in bind, not the field names, show which
 * layout view each holds.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.view.AspectRatioImageView;

public final class ItemDailyLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.textView; a plain TextView, unlike labelTextView, which is an
   * AppCompatTextView.
   */
  @NonNull
  public final TextView textView;

  /**
   * AspectRatioImageView is the app's own view class. The layout element with this id must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView firstImageView;

  /**
   * Filled from the id levelSecondImageView, not secondImageView.
   */
  @NonNull
  public final AspectRatioImageView secondImageView;

  /**
   * Filled from the id levelProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the id levelImageView; a plain ImageView, unlike the two aspect-ratio views above.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView labelTextView;

  /**
   * A FrameLayout nested under the root FrameLayout, looked up by the id overlayFrame.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  private ItemDailyLevelBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull AspectRatioImageView firstImageView, @NonNull AspectRatioImageView secondImageView,
      @NonNull ProgressBar progressBar, @NonNull ImageView imageView,
      @NonNull AppCompatTextView labelTextView, @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.textView = textView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.labelTextView = labelTextView;
    this.overlayFrame = overlayFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added by hand, so a non-null parent is required.
    View root = inflater.inflate(R.layout.item_daily_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the lookup that failed. The exception code after the block runs
    // only then, since success returns inside the block.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      AspectRatioImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      // A missing view here is reported as levelSecondImageView, not secondImageView.
      id = R.id.levelSecondImageView;
      AspectRatioImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // A missing view here is reported as levelProgressBar.
      id = R.id.levelProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A missing view here is reported as levelImageView.
      id = R.id.levelImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      AppCompatTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // Both image arguments share the type AspectRatioImageView, so swapping them would compile;
      // the order must match the constructor.
      return new ItemDailyLevelBinding((FrameLayout) rootView, textView, firstImageView,
          secondImageView, progressBar, imageView, labelTextView, overlayFrame);
    }
    // For example, with overlayFrame absent, every earlier lookup succeeds and the message ends
    // with the resource name of R.id.overlayFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
