/*
 * Binds a top toolbar layout: a LinearLayout root holding a LinearLayout container, title text,
 * back and menu icons, and a second text field. Only bind is offered, so the caller must supply a
 * view that is already inflated. bind checks five ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class TopToolbarBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * coinsView is the view at R.id.toolbar_container, and extraButton is the one at R.id.menu_icon.
   */
  @NonNull
  public final LinearLayout coinsView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView extraButton;

  @NonNull
  public final AppCompatTextView coinsText;

  private TopToolbarBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coinsView, @NonNull AppCompatTextView titleText,
      @NonNull ImageView backButton, @NonNull ImageView extraButton,
      @NonNull AppCompatTextView coinsText) {
    this.rootView = rootView;
    this.coinsView = coinsView;
    this.titleText = titleText;
    this.backButton = backButton;
    this.extraButton = extraButton;
    this.coinsText = coinsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain all five ids below it, because this class never inflates a
   * layout itself.
   */
  @NonNull
  public static TopToolbarBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar_container;
      // coinsView is looked up below rootView, so it must be a separate LinearLayout inside the
      // root.
      LinearLayout coinsView = ViewBindings.findChildViewById(rootView, id);
      if (coinsView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      // coinsText is bound to R.id.title, while titleText uses R.id.toolbar_title. Match by id
      // when editing the layout.
      id = R.id.title;
      AppCompatTextView coinsText = ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      // The cast needs the view passed in to be a LinearLayout; any other type throws
      // ClassCastException before a binding exists.
      return new TopToolbarBackBinding((LinearLayout) rootView, coinsView, titleText, backButton,
          extraButton, coinsText);
    }
    // Runs only after a break. The message carries the full resource name of the id still held in
    // id, for example one ending in id/back_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
