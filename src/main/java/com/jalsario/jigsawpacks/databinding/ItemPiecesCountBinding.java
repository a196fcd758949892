/*
 * Binds item_pieces_count, whose whole layout is a single TextView, so the root and the count
 * field are the same view object.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalsario.jigsawpacks.R;

public final class ItemPiecesCountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView count;

  private ItemPiecesCountBinding(@NonNull TextView rootView, @NonNull TextView count) {
    this.rootView = rootView;
    this.count = count;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiecesCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, so root is the TextView itself even when it is attached
    // below.
    View root = inflater.inflate(R.layout.item_pieces_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiecesCountBinding bind(@NonNull View rootView) {
    // Checked explicitly because the casts below would let a null pass through without an
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here: the root view itself is cast, so the layout's top element must be
    // a TextView, or this throws ClassCastException.
    TextView count = (TextView) rootView;

    return new ItemPiecesCountBinding((TextView) rootView, count);
  }
}
