/*
 * Binds R.layout.dialog_hints_shop to a close icon, a content frame, a RelativeLayout, a
 * RecyclerView and a title, all inside a FrameLayout root. inflate feeds the new tree to bind,
 * which checks the five views in order. It builds the binding only when all five are present and
 * otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class DialogHintsShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Bound from shopCloseIcon, and titleText from shopTitleText, so these two field names do not
   * match their layout ids.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout shopLayout;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView. It only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView hintsList;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogHintsShopBinding(@NonNull FrameLayout root, @NonNull ImageView closeIcon,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout shopLayout,
      @NonNull RecyclerView hintsList, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.contentFrame = contentFrame;
    this.shopLayout = shopLayout;
    this.hintsList = hintsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHintsShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintsShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true and parent is null, the
    // addView call fails.
    View root = inflater.inflate(R.layout.dialog_hints_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintsShopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.shopCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // shopLayout comes from the id content, so the RelativeLayout in this layout must carry that
      // id.
      id = R.id.content;
      RelativeLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.hintsList;
      RecyclerView hintsList = ViewBindings.findChildViewById(rootView, id);
      if (hintsList == null) {
        break missingId;
      }

      id = R.id.shopTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout and runs only after all five lookups pass.
      return new DialogHintsShopBinding((FrameLayout) rootView, closeIcon, contentFrame, shopLayout,
          hintsList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
