package com.jalsario.jigsawpacks.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the login and register forms, a progress frame and a nested toolbar binding.
 */
public final class DialogLoginBinding implements ViewBinding {

  @NonNull
  public LinearLayout loginForm;

  @NonNull
  public LinearLayout registerForm;

  @NonNull
  public FrameLayout progressFrame;

  @NonNull
  public TopToolbarBackBinding toolbar;
}
