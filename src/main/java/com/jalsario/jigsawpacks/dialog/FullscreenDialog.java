/*
 * Base for the app's dialogs. It applies the fullscreen theme, stretches the window to the whole
 * screen, chooses a dim or transparent window background, and hides the status and navigation
 * bars. Subclasses only add content, because all of this happens in the constructor.
 */
package com.jalsario.jigsawpacks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.jalsario.jigsawpacks.R;

/**
 * A dialog whose window fills the screen with the system bars hidden, like FullscreenActivity.
 * With dimBackground the window gets the shared dim overlay; without it the subclass sets its own
 * window background.
 */
public class FullscreenDialog extends Dialog {

    public FullscreenDialog(@NonNull Context context, boolean dimBackground) {
        super(context, R.style.FullscreenDialogTheme);

        Window window = getWindow();
        // getWindow can return null, and then the dialog keeps the theme's default window.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With dimBackground false the window is transparent, so only the content view draws.
            window.setBackgroundDrawableResource(dimBackground ? R.color.dialog_dim : android.R.color.transparent);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
            // Hidden bars reappear briefly on a swipe and hide again on their own, so the dialog
            // stays fullscreen.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }
}
