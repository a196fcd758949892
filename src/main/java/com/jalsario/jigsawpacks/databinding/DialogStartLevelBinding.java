/*
 * Inflates the dialog_start_level layout and exposes fifteen child views, among them three star
 * icons, two RecyclerViews and several text views, plus its RelativeLayout root. The inflate
 * overloads produce the view tree and pass it to bind, which resolves the children one by one in
 * field order. It stops at the first missing child with a NullPointerException that names it. The
 * private constructor runs only after all fifteen lookups succeed, so every public field of a
 * returned binding refers to a view found in that tree.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

/**
 * All sixteen references are final, so a binding describes one inflated tree; inflating the layout
 * again needs a new binding.
 */
public final class DialogStartLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView starIcon1;

  @NonNull
  public final ImageView starIcon2;

  @NonNull
  public final ImageView starIcon3;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final LinearLayout boosterLayout;

  @NonNull
  public final RecyclerView boosterList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView playButton;

  @NonNull
  public final AppCompatTextView coinsText;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatTextView bonusText;

  @NonNull
  public final ImageView previewImage;

  private DialogStartLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView starIcon1,
      @NonNull ImageView starIcon2, @NonNull ImageView starIcon3, @NonNull TextView levelText,
      @NonNull LinearLayout boosterLayout, @NonNull RecyclerView boosterList,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView itemList,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView playButton,
      @NonNull AppCompatTextView coinsText, @NonNull LinearLayout rewardLayout,
      @NonNull AppCompatTextView rewardText, @NonNull AppCompatTextView bonusText,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.starIcon1 = starIcon1;
    this.starIcon2 = starIcon2;
    this.starIcon3 = starIcon3;
    this.levelText = levelText;
    this.boosterLayout = boosterLayout;
    this.boosterList = boosterList;
    this.titleText = titleText;
    this.itemList = itemList;
    this.closeButton = closeButton;
    this.playButton = playButton;
    this.coinsText = coinsText;
    this.rewardLayout = rewardLayout;
    this.rewardText = rewardText;
    this.bonusText = bonusText;
    this.previewImage = previewImage;
  }

  /**
   * Returns the same RelativeLayout that bind cast, giving callers the tree these fields were
   * found in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument overload never
    // touches parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value even when parent is given; parent
    // then only supplies layout params, and addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.dialog_start_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Fifteen lookups share id and this label. Example: if the first five succeed and booster_list
    // is missing, id is left at R.id.booster_list and the break skips the constructor. The message
    // names that id, and the remaining nine lookups never run.
    missingId: {
      id = R.id.first_icon;
      ImageView starIcon1 = ViewBindings.findChildViewById(rootView, R.id.first_icon);
      if (starIcon1 == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView starIcon2 = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (starIcon2 == null) {
        break missingId;
      }

      id = R.id.star_icon_3;
      ImageView starIcon3 = ViewBindings.findChildViewById(rootView, R.id.star_icon_3);
      if (starIcon3 == null) {
        break missingId;
      }

      id = R.id.level_text;
      // levelText is a plain TextView, while the other text views here are AppCompatTextView; the
      // declared type decides the cast at this assignment, so a mismatch throws
      // ClassCastException.
      TextView levelText = ViewBindings.findChildViewById(rootView, R.id.level_text);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.booster_layout;
      LinearLayout boosterLayout = ViewBindings.findChildViewById(rootView, R.id.booster_layout);
      if (boosterLayout == null) {
        break missingId;
      }

      id = R.id.booster_list;
      // Both RecyclerView lookups only find the views; this class sets no adapter or layout
      // manager on them.
      RecyclerView boosterList = ViewBindings.findChildViewById(rootView, R.id.booster_list);
      if (boosterList == null) {
        break missingId;
      }

      id = R.id.level_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.level_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.level_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.level_close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatTextView playButton = ViewBindings.findChildViewById(rootView, R.id.play_button);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.coins_text;
      AppCompatTextView coinsText = ViewBindings.findChildViewById(rootView, R.id.coins_text);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.level_reward_layout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, R.id.level_reward_layout);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.reward_text;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, R.id.reward_text);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView bonusText = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
      if (previewImage == null) {
        break missingId;
      }

      // Sixteen arguments in constructor order; the three star ImageViews and the many
      // AppCompatTextView arguments share types, so a reordering would compile and bind the wrong
      // views without any error.
      return new DialogStartLevelBinding((RelativeLayout) rootView, starIcon1, starIcon2, starIcon3,
          levelText, boosterLayout, boosterList, titleText, itemList, closeButton, playButton,
          coinsText, rewardLayout, rewardText, bonusText, previewImage);
    }
    // Only a break reaches this point. The message holds the full resource name, for example
    // "com.jalsario.jigsawpacks:id/coins_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
