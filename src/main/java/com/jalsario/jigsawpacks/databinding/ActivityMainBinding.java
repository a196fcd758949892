/*
 * Gives the main activity layout one typed final field per view, so callers never repeat id
 * lookups. Callers either call inflate, which inflates R.layout.activity_main and hands the tree
 * to bind, or call bind on a view that is already inflated. bind looks up all seventeen child
 * views in a fixed order and runs the private constructor only when every lookup succeeds, so no
 * binding ever holds a null field. A missing view makes bind throw a NullPointerException naming
 * that view's id. The root must also be a RelativeLayout or the final cast fails.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.jigsawpacks.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. Every other field is a view found under
   * it.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout coinsFrame;

  @NonNull
  public final ImageView coinsIcon;

  @NonNull
  public final FrameLayout hintsFrame;

  @NonNull
  public final ImageView hintsIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView levelText;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Filled from the view whose id is toolbar, not from an id named after the field, so the
   * LinearLayout carrying that id in the layout is the one held here.
   */
  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull RelativeLayout root, @NonNull FrameLayout backFrame,
      @NonNull AppCompatTextView titleText, @NonNull ImageView logoImage,
      @NonNull FrameLayout coinsFrame, @NonNull ImageView coinsIcon,
      @NonNull FrameLayout hintsFrame, @NonNull ImageView hintsIcon,
      @NonNull LinearLayout bottomBar, @NonNull ImageView settingsIcon, @NonNull ImageView shopIcon,
      @NonNull Space spacer, @NonNull AppCompatTextView levelText, @NonNull ImageView musicIcon,
      @NonNull ImageView soundIcon, @NonNull TabLayout tabLayout, @NonNull LinearLayout tabBar,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.backFrame = backFrame;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.coinsFrame = coinsFrame;
    this.coinsIcon = coinsIcon;
    this.hintsFrame = hintsFrame;
    this.hintsIcon = hintsIcon;
    this.bottomBar = bottomBar;
    this.settingsIcon = settingsIcon;
    this.shopIcon = shopIcon;
    this.spacer = spacer;
    this.levelText = levelText;
    this.musicIcon = musicIcon;
    this.soundIcon = soundIcon;
    this.tabLayout = tabLayout;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is always false in this call and is done by hand below when requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // If attachToParent is true and parent is null, the addView call fails, so callers asking to
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each break missingId skips the constructor call and lands on the error lines after the
    // block, with id still holding the lookup that failed. Reaching the return means all seventeen
    // views were found.
    missingId: {
      id = R.id.backFrame;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.coinsFrame;
      FrameLayout coinsFrame = ViewBindings.findChildViewById(rootView, id);
      if (coinsFrame == null) {
        break missingId;
      }

      id = R.id.coinsIcon;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.hintsFrame;
      FrameLayout hintsFrame = ViewBindings.findChildViewById(rootView, id);
      if (hintsFrame == null) {
        break missingId;
      }

      id = R.id.hintsIcon;
      ImageView hintsIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintsIcon == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.shopIcon;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.levelText;
      AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.soundIcon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // tabBar is looked up under R.id.toolbar, so if that id is renamed in the layout without
      // changing this line, bind throws for it.
      id = R.id.toolbar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. Otherwise a ClassCastException is
      // thrown here, and only after every lookup has passed.
      return new ActivityMainBinding((RelativeLayout) rootView, backFrame, titleText, logoImage,
          coinsFrame, coinsIcon, hintsFrame, hintsIcon, bottomBar, settingsIcon, shopIcon, spacer,
          levelText, musicIcon, soundIcon, tabLayout, tabBar, viewPager);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. For
    // example, if the logo image is absent, the message ends in id/logoImage.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a plain NullPointerException, not a dedicated exception type, for any missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
