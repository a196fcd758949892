/*
 * Inflates the dialog_video_reward layout and binds thirteen children under a FrameLayout root:
 * seven ImageViews, two LinearLayouts, a FrameLayout, a TextView and two AppCompatTextViews.
 * inflate creates the tree and passes it to bind, which looks up each child in field order. bind
 * builds the binding only when every child is present; otherwise it throws a NullPointerException
 * naming the first id not found.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

/**
 * Each of the thirteen view fields and rootView is final and assigned only in the private
 * constructor, so a binding cannot be rebuilt in place; a new tree needs a new bind call.
 */
public final class DialogVideoRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView gemIcon;

  @NonNull
  public final ImageView chestIcon;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView claimButton;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout bonusLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final ImageView badgeIcon;

  private DialogVideoRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIcon,
      @NonNull ImageView gemIcon, @NonNull ImageView chestIcon, @NonNull LinearLayout rewardLayout,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView claimButton,
      @NonNull ImageView giftIcon, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout bonusLayout, @NonNull TextView messageText,
      @NonNull ImageView playIcon, @NonNull AppCompatTextView rewardText,
      @NonNull ImageView badgeIcon) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.gemIcon = gemIcon;
    this.chestIcon = chestIcon;
    this.rewardLayout = rewardLayout;
    this.closeButton = closeButton;
    this.claimButton = claimButton;
    this.giftIcon = giftIcon;
    this.adContainer = adContainer;
    this.bonusLayout = bonusLayout;
    this.messageText = messageText;
    this.playIcon = playIcon;
    this.rewardText = rewardText;
    this.badgeIcon = badgeIcon;
  }

  /**
   * Returns FrameLayout, the type bind casts rootView to, so callers can use it as a FrameLayout
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root, the view bind must receive;
    // with true the inflater would return parent, and the cast in bind would target the wrong
    // view.
    View root = inflater.inflate(R.layout.dialog_video_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Thirteen lookups feed one id variable. Example: if every lookup up to bonus_layout succeeds
    // but video_message_text is missing, id equals R.id.video_message_text at the break, and
    // play_icon, video_reward_text and badge_icon are never searched.
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, R.id.coin_icon);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.gem_icon;
      ImageView gemIcon = ViewBindings.findChildViewById(rootView, R.id.gem_icon);
      if (gemIcon == null) {
        break missingId;
      }

      id = R.id.chest_icon;
      ImageView chestIcon = ViewBindings.findChildViewById(rootView, R.id.chest_icon);
      if (chestIcon == null) {
        break missingId;
      }

      id = R.id.reward_layout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, R.id.reward_layout);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.claim_button;
      // The assignment casts the found view to AppCompatTextView; a view of another class under
      // claim_button throws ClassCastException here, which the null check does not handle.
      AppCompatTextView claimButton = ViewBindings.findChildViewById(rootView, R.id.claim_button);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, R.id.gift_icon);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.content_frame;
      // A FrameLayout is required under this id; the declared local sets the type of the lookup
      // result, so this line and the FrameLayout constructor parameter must change together.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bonus_layout;
      LinearLayout bonusLayout = ViewBindings.findChildViewById(rootView, R.id.bonus_layout);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.video_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.video_message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.video_reward_text;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, R.id.video_reward_text);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, R.id.badge_icon);
      if (badgeIcon == null) {
        break missingId;
      }

      // Seven ImageView arguments appear in this call, so reordering any two compiles without
      // error but assigns the wrong views to the fields.
      return new DialogVideoRewardBinding((FrameLayout) rootView, coinIcon, gemIcon, chestIcon,
          rewardLayout, closeButton, claimButton, giftIcon, adContainer, bonusLayout, messageText,
          playIcon, rewardText, badgeIcon);
    }
    // The name comes back in package:type/name form, such as
    // "com.jalsario.jigsawpacks:id/play_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
