/*
 * Holds typed references to the nine child views of the item_daily_today_level layout, which has a
 * RelativeLayout root, so callers read fields instead of calling findViewById. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each id in a fixed order and
 * stops at the first one it cannot find, then throws with that id's resource name. A binding is
 * built only after every lookup has succeeded, so all of its public fields are non-null.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.view.AspectRatioImageView;

public final class ItemDailyTodayLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioImageView image;

  /**
   * Bound to R.id.daily_title, not R.id.title, which feeds the value field instead, so when
   * editing the layout match the views by id and not by field name.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView value;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView status;

  private ItemDailyTodayLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioImageView image, @NonNull AppCompatTextView title,
      @NonNull ProgressBar progress, @NonNull ImageView badge, @NonNull AppCompatTextView subtitle,
      @NonNull FrameLayout container, @NonNull AppCompatTextView value,
      @NonNull AppCompatTextView caption, @NonNull AppCompatTextView status) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.progress = progress;
    this.badge = badge;
    this.subtitle = subtitle;
    this.container = container;
    this.value = value;
    this.caption = caption;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTodayLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTodayLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is used only to build layout params of the parent's
    // type, and inflate returns the inflated view itself rather than the parent; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.item_daily_today_level, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails; the single-argument
    // overload passes null with false, which avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyTodayLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.daily_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.level_label;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.level_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout, and any other root type
      // throws ClassCastException here.
      return new ItemDailyTodayLevelBinding((RelativeLayout) rootView, image, title, progress,
          badge, subtitle, container, value, caption, status);
    }
    // Reached only through a break; getResourceName turns the failing int id into its full
    // package:type/name form for the message, for example one ending in id/level_progress when the
    // progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
