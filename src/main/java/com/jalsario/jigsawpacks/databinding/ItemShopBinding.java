/*
 * Binds item_shop: a RelativeLayout root with a price text, icon, progress bar, count text, coin
 * image and badge image. inflate creates the views and passes the root to bind. bind checks six
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find;
 * otherwise every public field is set.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class ItemShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  /**
   * count is declared as a plain TextView, unlike the AppCompatTextView price, so any TextView at
   * R.id.count satisfies the lookup.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final ImageView badge;

  private ItemShopBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView price,
      @NonNull ImageView icon, @NonNull ProgressBar progress, @NonNull TextView count,
      @NonNull ImageView coin, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.price = price;
    this.icon = icon;
    this.progress = progress;
    this.count = count;
    this.coin = coin;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root and not the parent;
    // the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    // Attaching by hand requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.shop_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.shop_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemShopBinding((RelativeLayout) rootView, price, icon, progress, count, coin,
          badge);
    }
    // Only reached by a break, with id holding the first missing view, for example one ending in
    // id/shop_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
