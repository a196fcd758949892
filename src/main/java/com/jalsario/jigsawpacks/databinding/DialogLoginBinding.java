/*
 * Binds R.layout.dialog_login to its login form, register form, progress frame and included
 * toolbar. inflate creates the tree and calls bind, which looks up these four views in that order
 * and wraps the toolbar view in a TopToolbarBackBinding. The binding is built only after all four
 * lookups succeed. A missing view ends in a NullPointerException naming the earliest absent id;
 * for example, if both the progress frame and the toolbar are absent, progress_frame is reported.
 */
package com.jalsario.jigsawpacks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsario.jigsawpacks.R;

/**
 * Holds the login and register forms, a progress frame and a nested toolbar binding. Views of
 * R.layout.dialog_login, whose root must be a RelativeLayout.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final LinearLayout registerForm;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TopToolbarBackBinding toolbar;

  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout loginForm,
      @NonNull LinearLayout registerForm, @NonNull FrameLayout progressFrame,
      @NonNull TopToolbarBackBinding toolbar) {
    this.rootView = rootView;
    this.loginForm = loginForm;
    this.registerForm = registerForm;
    this.progressFrame = progressFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true and parent is null,
    // the addView call fails.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids in this layout use underscores, so the error message names entries such as
      // id/login_form rather than camel-case names.
      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.register_form;
      LinearLayout registerForm = ViewBindings.findChildViewById(rootView, id);
      if (registerForm == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and bound with its own binding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar view was found, and any exception it throws
      // propagates unchanged.
      TopToolbarBackBinding binding_toolbar = TopToolbarBackBinding.bind(toolbar);

      // The cast needs a RelativeLayout root and is checked only after every lookup has passed.
      return new DialogLoginBinding((RelativeLayout) rootView, loginForm, registerForm,
          progressFrame, binding_toolbar);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly that view in
    // the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
