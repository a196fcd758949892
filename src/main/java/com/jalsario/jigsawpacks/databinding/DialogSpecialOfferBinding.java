/*
 * Implements ViewBinding with no fields or factory methods; getRoot always throws
 * UnsupportedOperationException, so no root view can be obtained from it.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSpecialOfferBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("This view is <merge> and cannot be accessed via binding.");
  }
}
