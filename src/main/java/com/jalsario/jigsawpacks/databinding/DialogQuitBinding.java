/*
 * Inflates the dialog_quit layout and exposes its RelativeLayout root and five child views as
 * typed final fields. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find. Nothing is looked up again after bind returns, so a caller holds the instance
 * for as long as it uses those views.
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

public final class DialogQuitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final AppCompatTextView yesButton;

  @NonNull
  public final AppCompatTextView noButton;

  private DialogQuitBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView messageText, @NonNull ImageView closeIcon,
      @NonNull AppCompatTextView yesButton, @NonNull AppCompatTextView noButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.closeIcon = closeIcon;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of parent, while a
    // non-null parent still supplies layout params; the addView below then attaches the root only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Any break leaves this labeled block and skips the return inside it, so the lines after the
    // block run only for a missing view. Example: with both message_text and yes_button absent, id
    // still holds R.id.message_text at the first break, so only that name is reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.header);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.yes_button;
      AppCompatTextView yesButton = ViewBindings.findChildViewById(rootView, R.id.yes_button);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView noButton = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (noButton == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's RelativeLayout root; a view of another type
      // fails here with ClassCastException.
      return new DialogQuitBinding((RelativeLayout) rootView, contentLayout, messageText,
          closeIcon, yesButton, noButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
