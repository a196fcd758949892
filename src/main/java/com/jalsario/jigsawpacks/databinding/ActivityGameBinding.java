/*
 * Finds the game screen's children once and keeps them as typed final fields, so activity code
 * reaches each view without repeated lookups or casts. inflate() builds the view tree and hands
 * its root to bind(). bind() looks up every required child by id and either returns a binding
 * holding all of them or throws, naming the first id it could not find. The binding holds views
 * only, no listeners or state, and getRoot() returns the tree for setContentView or a parent. Each
 * lookup takes its type from the declared field type, so the layout and this class must agree on
 * every view's class.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.game.GameView;

/**
 * Typed handles to the views of R.layout.activity_game, whose root is a ConstraintLayout.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind() casts the root to that type; callers
   * reach it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView bordersButton;

  @NonNull
  public final FrameLayout bottomBannerContainer;

  @NonNull
  public final ImageView finishedImage;

  /**
   * A second ConstraintLayout, found by its own id like the other children rather than being the
   * root.
   */
  @NonNull
  public final ConstraintLayout gameContainer;

  /**
   * Typed as the app's GameView, so the layout must declare that class for this id; a plain View
   * there fails the cast in bind().
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final FrameLayout hintButton;

  @NonNull
  public final TextView hintDialogButton;

  @NonNull
  public final ImageView hintPointer;

  @NonNull
  public final ImageView hintVideoIcon;

  @NonNull
  public final TextView hintsCount;

  @NonNull
  public final TextView hintsShopButton;

  @NonNull
  public final FrameLayout leftBannerContainer;

  @NonNull
  public final FrameLayout levelControls;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final FrameLayout rightBannerContainer;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView shareImageButton;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final TextView storyButton;

  @NonNull
  public final FrameLayout topBannerContainer;

  @NonNull
  public final FrameLayout winLeftBannerContainer;

  @NonNull
  public final FrameLayout winOverlay;

  @NonNull
  public final LinearLayout winPanel;

  @NonNull
  public final LinearLayout winPopup;

  @NonNull
  public final FrameLayout winRightBannerContainer;

  /**
   * Private: instances come only from bind(), which has already checked that none of these
   * arguments is null.
   */
  private ActivityGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background,
      @NonNull TextView backButton,
      @NonNull TextView bordersButton,
      @NonNull FrameLayout bottomBannerContainer,
      @NonNull ImageView finishedImage,
      @NonNull ConstraintLayout gameContainer,
      @NonNull GameView gameView,
      @NonNull FrameLayout hintButton,
      @NonNull TextView hintDialogButton,
      @NonNull ImageView hintPointer,
      @NonNull ImageView hintVideoIcon,
      @NonNull TextView hintsCount,
      @NonNull TextView hintsShopButton,
      @NonNull FrameLayout leftBannerContainer,
      @NonNull FrameLayout levelControls,
      @NonNull FrameLayout loadingOverlay,
      @NonNull TextView nextButton,
      @NonNull ProgressBar progressBar,
      @NonNull TextView rewardText,
      @NonNull FrameLayout rightBannerContainer,
      @NonNull TextView saveButton,
      @NonNull TextView shareButton,
      @NonNull TextView shareImageButton,
      @NonNull TextView sortButton,
      @NonNull TextView storyButton,
      @NonNull FrameLayout topBannerContainer,
      @NonNull FrameLayout winLeftBannerContainer,
      @NonNull FrameLayout winOverlay,
      @NonNull LinearLayout winPanel,
      @NonNull LinearLayout winPopup,
      @NonNull FrameLayout winRightBannerContainer) {
    // Every field is final and assigned exactly once here, so a binding never exposes a partial
    // set of views.
    this.rootView = rootView;
    this.background = background;
    this.backButton = backButton;
    this.bordersButton = bordersButton;
    this.bottomBannerContainer = bottomBannerContainer;
    this.finishedImage = finishedImage;
    this.gameContainer = gameContainer;
    this.gameView = gameView;
    this.hintButton = hintButton;
    this.hintDialogButton = hintDialogButton;
    this.hintPointer = hintPointer;
    this.hintVideoIcon = hintVideoIcon;
    this.hintsCount = hintsCount;
    this.hintsShopButton = hintsShopButton;
    this.leftBannerContainer = leftBannerContainer;
    this.levelControls = levelControls;
    this.loadingOverlay = loadingOverlay;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.rewardText = rewardText;
    this.rightBannerContainer = rightBannerContainer;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.shareImageButton = shareImageButton;
    this.sortButton = sortButton;
    this.storyButton = storyButton;
    this.topBannerContainer = topBannerContainer;
    this.winLeftBannerContainer = winLeftBannerContainer;
    this.winOverlay = winOverlay;
    this.winPanel = winPanel;
    this.winPopup = winPopup;
    this.winRightBannerContainer = winRightBannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that bind() received, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, the form a caller needs before
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attachToParent is true, because inflate(..., parent,
    // true) returns the parent rather than the layout's own root, and bind() needs that root;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts any view tree holding these ids under rootView, not only one from inflate(), for
   * example a view already set with setContentView.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path;
    // success returns from inside it, so falling out of the block always means a lookup failed.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that came back null.
      id = R.id.background;
      // findChildViewById is generic and its result takes the variable's declared type, so a view
      // of another class under this id throws ClassCastException here rather than giving null.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bordersButton;
      TextView bordersButton = ViewBindings.findChildViewById(rootView, id);
      if (bordersButton == null) {
        break missingId;
      }

      id = R.id.bottomBannerContainer;
      FrameLayout bottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.finishedImage;
      ImageView finishedImage = ViewBindings.findChildViewById(rootView, id);
      if (finishedImage == null) {
        break missingId;
      }

      id = R.id.gameContainer;
      ConstraintLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.hintButton;
      FrameLayout hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.hintDialogButton;
      TextView hintDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (hintDialogButton == null) {
        break missingId;
      }

      id = R.id.hintPointer;
      ImageView hintPointer = ViewBindings.findChildViewById(rootView, id);
      if (hintPointer == null) {
        break missingId;
      }

      id = R.id.hintVideoIcon;
      ImageView hintVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintVideoIcon == null) {
        break missingId;
      }

      id = R.id.hintsCount;
      TextView hintsCount = ViewBindings.findChildViewById(rootView, id);
      if (hintsCount == null) {
        break missingId;
      }

      id = R.id.hintsShopButton;
      TextView hintsShopButton = ViewBindings.findChildViewById(rootView, id);
      if (hintsShopButton == null) {
        break missingId;
      }

      id = R.id.leftBannerContainer;
      FrameLayout leftBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftBannerContainer == null) {
        break missingId;
      }

      id = R.id.levelControls;
      FrameLayout levelControls = ViewBindings.findChildViewById(rootView, id);
      if (levelControls == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The checks run in the fixed order of the fields, so when several ids are missing the first
      // in that order is reported; for example, with progressBar and winPopup both absent, the
      // message names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.rightBannerContainer;
      FrameLayout rightBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightBannerContainer == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareImageButton;
      TextView shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.storyButton;
      TextView storyButton = ViewBindings.findChildViewById(rootView, id);
      if (storyButton == null) {
        break missingId;
      }

      id = R.id.topBannerContainer;
      FrameLayout topBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBannerContainer == null) {
        break missingId;
      }

      id = R.id.winLeftBannerContainer;
      FrameLayout winLeftBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (winLeftBannerContainer == null) {
        break missingId;
      }

      id = R.id.winOverlay;
      FrameLayout winOverlay = ViewBindings.findChildViewById(rootView, id);
      if (winOverlay == null) {
        break missingId;
      }

      id = R.id.winPanel;
      LinearLayout winPanel = ViewBindings.findChildViewById(rootView, id);
      if (winPanel == null) {
        break missingId;
      }

      id = R.id.winPopup;
      LinearLayout winPopup = ViewBindings.findChildViewById(rootView, id);
      if (winPopup == null) {
        break missingId;
      }

      id = R.id.winRightBannerContainer;
      FrameLayout winRightBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (winRightBannerContainer == null) {
        break missingId;
      }

      // The root cast runs only after all 31 children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-id exception.
      return new ActivityGameBinding((ConstraintLayout) rootView, background, backButton,
          bordersButton, bottomBannerContainer, finishedImage, gameContainer, gameView,
          hintButton, hintDialogButton, hintPointer, hintVideoIcon, hintsCount,
          hintsShopButton, leftBannerContainer, levelControls, loadingOverlay, nextButton,
          progressBar, rewardText, rightBannerContainer, saveButton, shareButton,
          shareImageButton, sortButton, storyButton, topBannerContainer,
          winLeftBannerContainer, winOverlay, winPanel, winPopup, winRightBannerContainer);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows the XML id instead of a number; an id unknown to the resources throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends in this exception; a partly built binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
