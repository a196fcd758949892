/*
 * Inflates the dialog_rate_us layout and keeps its RelativeLayout root and six child views (two
 * icons, three text views and a button row) as final fields. The two inflate overloads share one
 * path into bind, which resolves every child in a fixed order and throws a NullPointerException
 * for the first one absent. A binding exists only when all six lookups succeeded, so no field of a
 * returned instance is null.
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

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView laterButton;

  @NonNull
  public final LinearLayout buttonLayout;

  private DialogRateUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView laterButton,
      @NonNull LinearLayout buttonLayout) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.titleText = titleText;
    this.messageText = messageText;
    this.laterButton = laterButton;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root has no container to take layout params from and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; when attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Six lookups run in field order; the first null ends the block with id left at that lookup's
    // value.
    missingId: {
      id = R.id.first_icon;
      // findChildViewById returns a generic result that is cast at this assignment, so a view
      // under first_icon that is not an ImageView throws ClassCastException instead of reaching
      // the break.
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, R.id.first_icon);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rate_message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, R.id.rate_message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView laterButton = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, R.id.button_layout);
      if (buttonLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; firstIcon and secondIcon share a
      // type, so swapping them would compile yet bind the wrong views.
      return new DialogRateUsBinding((RelativeLayout) rootView, firstIcon, secondIcon, titleText,
          messageText, laterButton, buttonLayout);
    }
    // getResourceName gives the package:type/name form, for example
    // "com.jalsario.jigsawpacks:id/title_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
