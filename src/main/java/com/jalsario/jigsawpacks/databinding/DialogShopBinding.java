/*
 * Inflates the dialog_shop layout and holds its FrameLayout root together with a close icon, a
 * content frame, a header, a RecyclerView and a title text. Inflation and lookup follow one path:
 * inflate builds the tree, and bind resolves the five children by id in order. A missing child
 * ends in a NullPointerException carrying its resource name.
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

public final class DialogShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogShopBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout headerLayout,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentFrame = contentFrame;
    this.headerLayout = headerLayout;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  /**
   * Returns FrameLayout, matching the cast in bind, so this root differs in type from the
   * RelativeLayout roots of the other dialog bindings here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view comes back detached; only the explicit addView below links it to parent, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Five lookups run in field order; once one returns null, no later id is set, so the exception
    // reports that view and none after it.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be the FrameLayout at the top of the layout; the cast throws
      // ClassCastException for any other root type.
      return new DialogShopBinding((FrameLayout) rootView, closeButton, contentFrame, headerLayout,
          itemList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
