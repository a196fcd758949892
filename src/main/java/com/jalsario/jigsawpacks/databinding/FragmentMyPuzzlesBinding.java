/*
 * Binds the fragment_my_puzzles layout, a LinearLayout root with two AppCompatRadioButtons, a
 * RadioGroup, a FrameLayout, a ViewPager2 and an included toolbar. inflate creates the tree and
 * delegates to bind. bind resolves the six children in a fixed order and stops at the first one
 * absent, throwing with its resource name. The returned instance lets the owner reach every view
 * without further findViewById calls.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.jigsawpacks.R;

public final class FragmentMyPuzzlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton firstRadioButton;

  @NonNull
  public final AppCompatRadioButton secondRadioButton;

  /**
   * Filled from the id puzzlesFrameLayout, not frameLayout, so renaming either the field or the
   * layout id means updating the lookup in bind.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * A nested binding rather than a View; the toolbar's root and inner views come from
   * TopToolbarBackBinding.
   */
  @NonNull
  public final TopToolbarBackBinding topToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMyPuzzlesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton firstRadioButton,
      @NonNull AppCompatRadioButton secondRadioButton, @NonNull FrameLayout frameLayout,
      @NonNull RadioGroup radioGroup, @NonNull TopToolbarBackBinding topToolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.frameLayout = frameLayout;
    this.radioGroup = radioGroup;
    this.topToolbar = topToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPuzzlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, because the view is added by hand
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_my_puzzles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPuzzlesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the failed lookup. The code after the block runs
    // only on failure; success returns from inside the block.
    missingId: {
      id = R.id.firstRadioButton;
      AppCompatRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      AppCompatRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      // The id differs from the field name it fills; the error message for a missing view will
      // name puzzlesFrameLayout.
      id = R.id.puzzlesFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before viewPager is checked, so TopToolbarBackBinding.bind runs even
      // when the layout later turns out to lack viewPager, and it can throw on its own if the
      // toolbar's inner views are absent.
      TopToolbarBackBinding binding_topToolbar = TopToolbarBackBinding.bind(topToolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The two radio buttons share a
      // type, so swapping them would still compile.
      return new FragmentMyPuzzlesBinding((LinearLayout) rootView, firstRadioButton,
          secondRadioButton, frameLayout, radioGroup, binding_topToolbar, viewPager);
    }
    // For example, with viewPager absent, id is R.id.viewPager here and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
