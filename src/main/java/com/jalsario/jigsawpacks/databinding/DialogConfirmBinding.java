/*
 * Gives the confirmation dialog layout, R.layout.dialog_confirm, five typed view fields plus its
 * RelativeLayout root. inflate creates the view tree and passes it to bind, which looks up each
 * child in a fixed order and builds the binding only when all five exist.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Bound from the view whose id is content, so this ImageView must carry that id in the layout.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView confirmText;

  private DialogConfirmBinding(@NonNull RelativeLayout root, @NonNull LinearLayout buttonBar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText,
      @NonNull ImageView iconImage, @NonNull AppCompatTextView confirmText) {
    this.root = root;
    this.buttonBar = buttonBar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true and parent is null,
    // the addView call below fails.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // The title is looked up under confirmTitleText, not titleText, so here the field name and
      // its layout id differ.
      id = R.id.confirmTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.content;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.confirmText;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root cast fails with a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new DialogConfirmBinding((RelativeLayout) rootView, buttonBar, titleText, messageText,
          iconImage, confirmText);
    }
    // id still holds the last attempted lookup, so the message names exactly the view that was
    // missing, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
