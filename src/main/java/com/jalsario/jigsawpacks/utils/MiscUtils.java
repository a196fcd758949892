/*
 * Small helpers: a dp-to-pixel conversion from the system display metrics, and the "images" folder
 * under the app's files directory with level file paths inside it. getLevelFile goes through
 * getImagesDir, so asking for a path also creates the folder.
 */
package com.jalsario.jigsawpacks.utils;

import android.content.res.Resources;

import com.jalsario.jigsawpacks.App;

import java.io.File;

public class MiscUtils {

    /**
     * Uses the system display metrics, so it also works in static initialisers before any
     * activity exists.
     */
    public static float dpToPx(float dp) {
        // At density 2.0, 16 dp gives 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The folder for downloaded level images, created if missing.
     */
    public static File getImagesDir() {
        File dir = new File(App.getInstance().getFilesDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The same path as ApplicationApi.getLevelFile: "<id>.jpg", or "<id>.small.jpg" on low-memory
     * devices, in the images folder.
     */
    public static File getLevelFile(String filename) {
        if (App.getInstance().isLowMemoryDevice()) {
            // "abc" becomes images/abc.small.jpg on a low-memory device and images/abc.jpg
            // otherwise.
            filename += ".small";
        }
        return new File(getImagesDir(), filename + ".jpg");
    }
}
