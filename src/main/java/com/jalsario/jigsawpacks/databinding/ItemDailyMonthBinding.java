/*
 * Binds the item_daily_month layout, whose root is a single AppCompatTextView. bind needs no child
 * lookups: it casts the root and stores the same object as both rootView and textView. Either
 * inflate overload leads to bind.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalsario.jigsawpacks.R;

public final class ItemDailyMonthBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemDailyMonthBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout params are applied, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_daily_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyMonthBinding bind(@NonNull View rootView) {
    // An explicit check gives a named exception for null input, since @NonNull is not enforced at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException; no missing-id message applies
    // because nothing is looked up.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemDailyMonthBinding((AppCompatTextView) rootView, textView);
  }
}
