/*
 * Binds the item_pack layout: a RelativeLayout root with two image views for artwork, lock and
 * badge icons, and title and subtitle text. bind checks six ids in order. It either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find. inflate is a thin wrapper that builds the tree first and then calls bind.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.view.AspectRatioImageView;

public final class ItemPackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioImageView preview;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private ItemPackBinding(@NonNull RelativeLayout rootView, @NonNull AspectRatioImageView preview,
      @NonNull ShapeableImageView cover, @NonNull ImageView lock, @NonNull ImageView badge,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.preview = preview;
    this.cover = cover;
    this.lock = lock;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the item itself; the parent only supplies layout
    // params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_pack, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // preview is found at R.id.background and cover at R.id.image, so the ids must point to an
      // AspectRatioImageView and a ShapeableImageView respectively, or the assignments throw
      // ClassCastException.
      id = R.id.background;
      AspectRatioImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.pack_lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.pack_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemPackBinding((RelativeLayout) rootView, preview, cover, lock, badge, title,
          subtitle);
    }
    // The message names the id that was still being looked up when the block broke, for example
    // one ending in id/pack_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
