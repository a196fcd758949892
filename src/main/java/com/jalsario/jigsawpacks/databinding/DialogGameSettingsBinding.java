/*
 * Gives the game settings dialog layout typed fields: paired on and off icons for sound, music,
 * vibration and hints, arrow and check icons, more icons, text labels, an options container and an
 * included toolbar. inflate creates R.layout.dialog_game_settings and passes it to bind, which
 * looks up all twenty-four views in a fixed order. The toolbar is found as a plain View and
 * wrapped in its own TopToolbarBackBinding. The private constructor runs only when every lookup
 * succeeds, so callers get either a complete binding or a NullPointerException naming the first
 * missing id. The root must be a ConstraintLayout for the final cast.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

public final class DialogGameSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each of the four settings has two separate ImageViews, one per state, and bind requires both
   * views of every pair to exist.
   */
  @NonNull
  public final ImageView soundOnIcon;

  @NonNull
  public final ImageView soundOffIcon;

  @NonNull
  public final ImageView musicOnIcon;

  @NonNull
  public final ImageView musicOffIcon;

  @NonNull
  public final ImageView vibroOnIcon;

  @NonNull
  public final ImageView vibroOffIcon;

  @NonNull
  public final ImageView hintOnIcon;

  @NonNull
  public final ImageView hintOffIcon;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView vkIcon;

  /**
   * Looked up under settingsTitleText, so this field's name differs from its layout id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView labelOne;

  /**
   * Bound from the id content, so the LinearLayout with that id in this layout is the one held
   * here.
   */
  @NonNull
  public final LinearLayout optionsList;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final AppCompatTextView captionOne;

  @NonNull
  public final AppCompatTextView captionTwo;

  /**
   * A nested binding rather than a view. It is built by TopToolbarBackBinding.bind from the view
   * with id toolbar, and that view is reached through the nested binding's getRoot.
   */
  @NonNull
  public final TopToolbarBackBinding toolbar;

  private DialogGameSettingsBinding(@NonNull ConstraintLayout root, @NonNull ImageView soundOnIcon,
      @NonNull ImageView soundOffIcon, @NonNull ImageView musicOnIcon,
      @NonNull ImageView musicOffIcon, @NonNull ImageView vibroOnIcon,
      @NonNull ImageView vibroOffIcon, @NonNull ImageView hintOnIcon,
      @NonNull ImageView hintOffIcon, @NonNull ImageView languageIcon,
      @NonNull ImageView leftArrow, @NonNull ImageView rightArrow, @NonNull ImageView checkIcon,
      @NonNull ImageView closeIcon, @NonNull ImageView facebookIcon, @NonNull ImageView vkIcon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView labelOne,
      @NonNull LinearLayout optionsList, @NonNull AppCompatTextView labelTwo,
      @NonNull ImageView helpIcon, @NonNull ImageView infoIcon,
      @NonNull AppCompatTextView captionOne, @NonNull AppCompatTextView captionTwo,
      @NonNull TopToolbarBackBinding toolbar) {
    this.root = root;
    this.soundOnIcon = soundOnIcon;
    this.soundOffIcon = soundOffIcon;
    this.musicOnIcon = musicOnIcon;
    this.musicOffIcon = musicOffIcon;
    this.vibroOnIcon = vibroOnIcon;
    this.vibroOffIcon = vibroOffIcon;
    this.hintOnIcon = hintOnIcon;
    this.hintOffIcon = hintOffIcon;
    this.languageIcon = languageIcon;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.facebookIcon = facebookIcon;
    this.vkIcon = vkIcon;
    this.titleText = titleText;
    this.labelOne = labelOne;
    this.optionsList = optionsList;
    this.labelTwo = labelTwo;
    this.helpIcon = helpIcon;
    this.infoIcon = infoIcon;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGameSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. If attachToParent is true and parent is
    // null, the addView call fails.
    View root = inflater.inflate(R.layout.dialog_game_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // When a layout lacks several views, only the earliest in this lookup order is reported. For
    // example, with both soundOnIcon and captionOne absent, the message names soundOnIcon.
    missingId: {
      id = R.id.soundOnIcon;
      ImageView soundOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundOnIcon == null) {
        break missingId;
      }

      id = R.id.soundOffIcon;
      ImageView soundOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundOffIcon == null) {
        break missingId;
      }

      id = R.id.musicOnIcon;
      ImageView musicOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicOnIcon == null) {
        break missingId;
      }

      id = R.id.musicOffIcon;
      ImageView musicOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicOffIcon == null) {
        break missingId;
      }

      id = R.id.vibroOnIcon;
      ImageView vibroOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibroOnIcon == null) {
        break missingId;
      }

      id = R.id.vibroOffIcon;
      ImageView vibroOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibroOffIcon == null) {
        break missingId;
      }

      id = R.id.hintOnIcon;
      ImageView hintOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintOnIcon == null) {
        break missingId;
      }

      id = R.id.hintOffIcon;
      ImageView hintOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintOffIcon == null) {
        break missingId;
      }

      id = R.id.languageIcon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.facebookIcon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.vkIcon;
      ImageView vkIcon = ViewBindings.findChildViewById(rootView, id);
      if (vkIcon == null) {
        break missingId;
      }

      id = R.id.settingsTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      // Other bindings in this package bind different view types under an id named content. This
      // works because each bind searches only under its own rootView.
      id = R.id.content;
      LinearLayout optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.captionOne;
      AppCompatTextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.captionTwo;
      AppCompatTextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      // The toolbar id marks an included layout, so it is fetched as a plain View rather than a
      // typed widget.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always receives a non-null view. Exceptions
      // from its own lookups pass through this method uncaught.
      TopToolbarBackBinding binding_toolbar = TopToolbarBackBinding.bind(toolbar);

      // The cast requires a ConstraintLayout root and runs only after all twenty-four lookups
      // succeed.
      return new DialogGameSettingsBinding((ConstraintLayout) rootView, soundOnIcon, soundOffIcon,
          musicOnIcon, musicOffIcon, vibroOnIcon, vibroOffIcon, hintOnIcon, hintOffIcon,
          languageIcon, leftArrow, rightArrow, checkIcon, closeIcon, facebookIcon, vkIcon,
          titleText, labelOne, optionsList, labelTwo, helpIcon, infoIcon, captionOne, captionTwo,
          binding_toolbar);
    }
    // getResourceName yields package:type/entry, so if the second caption is missing, the message
    // ends in id/captionTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
