/*
 * Inflates the dialog_settings layout and gives typed access to four rows, each paired with an
 * icon, under a RelativeLayout root. The inflate overloads create the view tree and hand it to
 * bind, which finds the eight children in icon-then-row order. It then either returns the binding
 * or throws a NullPointerException naming the first one missing. All fields are final and set once
 * in the private constructor, so bind is the only way to obtain an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class DialogSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final LinearLayout soundRow;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final LinearLayout musicRow;

  @NonNull
  public final ImageView vibrationIcon;

  @NonNull
  public final LinearLayout vibrationRow;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final LinearLayout languageRow;

  private DialogSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView soundIcon,
      @NonNull LinearLayout soundRow, @NonNull ImageView musicIcon, @NonNull LinearLayout musicRow,
      @NonNull ImageView vibrationIcon, @NonNull LinearLayout vibrationRow,
      @NonNull ImageView languageIcon, @NonNull LinearLayout languageRow) {
    this.rootView = rootView;
    this.soundIcon = soundIcon;
    this.soundRow = soundRow;
    this.musicIcon = musicIcon;
    this.musicRow = musicRow;
    this.vibrationIcon = vibrationIcon;
    this.vibrationRow = vibrationRow;
    this.languageIcon = languageIcon;
    this.languageRow = languageRow;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the returned root has no parent until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root, which bind needs; attaching
    // here would return parent instead.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Lookups alternate icon and row. Example: if sound_icon and sound_row are found but
    // music_icon is not, id is R.id.music_icon when the block breaks, and the later five lookups
    // never run.
    missingId: {
      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, R.id.sound_icon);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.sound_row;
      // Each assignment casts the found view to the declared type, so a row id pointing at a view
      // that is not a LinearLayout throws ClassCastException here rather than taking the break.
      LinearLayout soundRow = ViewBindings.findChildViewById(rootView, R.id.sound_row);
      if (soundRow == null) {
        break missingId;
      }

      id = R.id.music_icon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, R.id.music_icon);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.music_row;
      LinearLayout musicRow = ViewBindings.findChildViewById(rootView, R.id.music_row);
      if (musicRow == null) {
        break missingId;
      }

      id = R.id.vibration_icon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, R.id.vibration_icon);
      if (vibrationIcon == null) {
        break missingId;
      }

      id = R.id.vibration_row;
      LinearLayout vibrationRow = ViewBindings.findChildViewById(rootView, R.id.vibration_row);
      if (vibrationRow == null) {
        break missingId;
      }

      id = R.id.language_icon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, R.id.language_icon);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.language_row;
      LinearLayout languageRow = ViewBindings.findChildViewById(rootView, R.id.language_row);
      if (languageRow == null) {
        break missingId;
      }

      // Four ImageView and four LinearLayout arguments alternate here, so their order has to match
      // the constructor's exactly; the compiler cannot catch two same-typed arguments swapped.
      return new DialogSettingsBinding((RelativeLayout) rootView, soundIcon, soundRow, musicIcon,
          musicRow, vibrationIcon, vibrationRow, languageIcon, languageRow);
    }
    // Reached only through a break. The message holds the full resource name, such as
    // "com.jalsario.jigsawpacks:id/music_row".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
