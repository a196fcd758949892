/*
 * Offers Google and Facebook sign-in and passes the actual login to the host. A tap shows
 * progressFrame before calling the listener, so the progress frame is up while the host's sign-in
 * runs. The host either dismisses the dialog or calls onLoginFailed, which hides the frame again.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.databinding.DialogLoginBinding;

/**
 * Google and Facebook sign-in. A tap hands the login to the host through the listener and shows
 * the progress frame; the host dismisses the dialog on success and calls onLoginFailed otherwise.
 */
public class LoginDialog extends FullscreenDialog {

    /**
     * Kept as a field so onLoginFailed can hide the progress frame later.
     */
    private final DialogLoginBinding binding;
    private final ClickListener clickListener;

    public LoginDialog(@NonNull Context context, ClickListener clickListener) {
        super(context, true);
        this.clickListener = clickListener;

        binding = DialogLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.titleText.setText(R.string.dialog_settings_login);
        binding.toolbar.coinsView.setVisibility(View.GONE);
        // INVISIBLE, not GONE, keeps the toolbar's title in place.
        binding.toolbar.extraButton.setVisibility(View.INVISIBLE);
        binding.toolbar.backButton.setOnClickListener(v -> dismiss());
        // loginForm starts Google sign-in and registerForm starts Facebook login, whatever their
        // names suggest.
        binding.loginForm.setOnClickListener(v -> onGoogleClicked());
        binding.registerForm.setOnClickListener(v -> onFacebookClicked());
    }

    private void onGoogleClicked() {
        // The frame is shown before the listener runs, so it is up even if the host reports a
        // result at once.
        binding.progressFrame.setVisibility(View.VISIBLE);
        clickListener.onGoogleLoginClick();
    }

    private void onFacebookClicked() {
        binding.progressFrame.setVisibility(View.VISIBLE);
        clickListener.onFacebookLoginClick();
    }

    /** The login did not complete: the buttons can be tapped again. */
    public void onLoginFailed() {
        binding.progressFrame.setVisibility(View.GONE);
    }

    public interface ClickListener {
        /** Start Google sign-in. */
        void onGoogleLoginClick();

        /** Start Facebook login. */
        void onFacebookLoginClick();
    }
}
