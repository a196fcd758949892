/*
 * Binds the item_level layout: a RelativeLayout root plus fourteen child views, among them a
 * nested RelativeLayout overlay and a FrameLayout frame. inflate builds the tree and delegates to
 * bind. bind resolves each id in a fixed order and stops at the first miss with a
 * NullPointerException naming that id. No inflater-only overload is offered, so callers must
 * always say whether to attach to a parent.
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

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * preview is bound to R.id.image, while background takes R.id.background, so the field names do
   * not match the ids one to one.
   */
  @NonNull
  public final AspectRatioImageView preview;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView star;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final ImageView highlight;

  @NonNull
  public final ImageView border;

  /**
   * progress, icon, label and frame map to level_progress, level_icon, level_label and
   * level_container; the view at each id must be of the declared type, or the assignment from
   * findChildViewById throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView badge;

  private ItemLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull AspectRatioImageView preview, @NonNull ImageView lock, @NonNull ImageView check,
      @NonNull ImageView star, @NonNull AppCompatTextView number,
      @NonNull RelativeLayout overlay, @NonNull ImageView highlight, @NonNull ImageView border,
      @NonNull ProgressBar progress, @NonNull ImageView icon, @NonNull AppCompatTextView label,
      @NonNull FrameLayout frame, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.background = background;
    this.preview = preview;
    this.lock = lock;
    this.check = check;
    this.star = star;
    this.number = number;
    this.overlay = overlay;
    this.highlight = highlight;
    this.border = border;
    this.progress = progress;
    this.icon = icon;
    this.label = label;
    this.frame = frame;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params; attachToRoot stays false so the returned view is the
    // inflated root, which is then attached by hand if asked.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The fourteen lookups run in field order. The first null leaves the block, so later views are
    // not searched, and id still holds the missing one for the message below.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.overlay;
      // overlay is itself a RelativeLayout below the root. Views nested inside it are still found
      // by the later lookups, because each lookup searches the whole subtree under the root.
      RelativeLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.highlight;
      ImageView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.level_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.level_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemLevelBinding((RelativeLayout) rootView, background, preview, lock, check, star,
          number, overlay, highlight, border, progress, icon, label, frame, badge);
    }
    // Runs only after a break. The message carries the full resource name, for example one ending
    // in id/badge when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
