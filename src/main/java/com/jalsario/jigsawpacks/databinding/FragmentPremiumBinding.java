/*
 * Binds the fragment_premium layout to typed references: a ConstraintLayout root with four
 * LinearLayouts, eight AppCompatTextViews, three ProgressBars, two ImageViews, a TabLayout, a
 * ViewPager2 and an included toolbar. inflate builds the tree and hands the root to bind. bind
 * looks up all twenty children in one fixed order, stops at the first absent one and throws with
 * its resource name; otherwise it passes them to the private constructor. Field order, lookup
 * order and constructor parameter order all match, which keeps the long argument list readable.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.jigsawpacks.R;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ordinal names such as first and second only tell apart views of the same type. The ids in bind
   * show which layout view each one holds.
   */
  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final ProgressBar firstProgressBar;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  @NonNull
  public final AppCompatTextView fourthTextView;

  /**
   * Material Components TabLayout; the ViewPager2 below is bound separately, and nothing here
   * links the two.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final AppCompatTextView fifthTextView;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final AppCompatTextView sixthTextView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final ImageView secondImageView;

  /**
   * A nested binding, not a View; use its getRoot for the toolbar view itself.
   */
  @NonNull
  public final TopToolbarBackBinding topToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final AppCompatTextView seventhTextView;

  @NonNull
  public final ProgressBar thirdProgressBar;

  @NonNull
  public final AppCompatTextView eighthTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so an order mistake in the call would compile and wire the wrong
   * views.
   */
  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstLinearLayout, @NonNull AppCompatTextView firstTextView,
      @NonNull ProgressBar firstProgressBar, @NonNull AppCompatTextView secondTextView,
      @NonNull AppCompatTextView thirdTextView, @NonNull AppCompatTextView fourthTextView,
      @NonNull TabLayout tabLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout secondLinearLayout, @NonNull AppCompatTextView fifthTextView,
      @NonNull ProgressBar secondProgressBar, @NonNull AppCompatTextView sixthTextView,
      @NonNull LinearLayout thirdLinearLayout, @NonNull ImageView secondImageView,
      @NonNull TopToolbarBackBinding topToolbar, @NonNull ViewPager2 viewPager,
      @NonNull LinearLayout fourthLinearLayout, @NonNull AppCompatTextView seventhTextView,
      @NonNull ProgressBar thirdProgressBar, @NonNull AppCompatTextView eighthTextView) {
    this.rootView = rootView;
    this.firstLinearLayout = firstLinearLayout;
    this.firstTextView = firstTextView;
    this.firstProgressBar = firstProgressBar;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.tabLayout = tabLayout;
    this.imageView = imageView;
    this.secondLinearLayout = secondLinearLayout;
    this.fifthTextView = fifthTextView;
    this.secondProgressBar = secondProgressBar;
    this.sixthTextView = sixthTextView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.secondImageView = secondImageView;
    this.topToolbar = topToolbar;
    this.viewPager = viewPager;
    this.fourthLinearLayout = fourthLinearLayout;
    this.seventhTextView = seventhTextView;
    this.thirdProgressBar = thirdProgressBar;
    this.eighthTextView = eighthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps to the code after this block. Because id is reassigned before every lookup,
    // it always holds the id of the failed one when that code runs.
    missingId: {
      // findChildViewById searches the root's descendants by id and returns null when none
      // matches; the result is cast to the declared type, so a view of the wrong class fails with
      // ClassCastException instead.
      id = R.id.firstLinearLayout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.firstProgressBar;
      ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // For example, if the first five views are found but this one is not, id equals
      // R.id.thirdTextView at the break. The message then reads "Missing required view with ID: "
      // followed by that resource's full name.
      id = R.id.thirdTextView;
      AppCompatTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourthTextView;
      AppCompatTextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.secondLinearLayout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.fifthTextView;
      AppCompatTextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.secondProgressBar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.sixthTextView;
      AppCompatTextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.thirdLinearLayout;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before viewPager and the later views are checked, so this call runs
      // even when a later lookup fails.
      TopToolbarBackBinding binding_topToolbar = TopToolbarBackBinding.bind(topToolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fourthLinearLayout;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = R.id.seventhTextView;
      AppCompatTextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.thirdProgressBar;
      ProgressBar thirdProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgressBar == null) {
        break missingId;
      }

      id = R.id.eighthTextView;
      AppCompatTextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      // Twenty views plus the root go in; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new FragmentPremiumBinding((ConstraintLayout) rootView, firstLinearLayout,
          firstTextView, firstProgressBar, secondTextView, thirdTextView, fourthTextView,
          tabLayout, imageView, secondLinearLayout, fifthTextView, secondProgressBar,
          sixthTextView, thirdLinearLayout, secondImageView, binding_topToolbar, viewPager,
          fourthLinearLayout, seventhTextView, thirdProgressBar, eighthTextView);
    }
    // getResourceName gives the package, type and entry name of id. The exception is a
    // NullPointerException, so callers catching by type must use that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
