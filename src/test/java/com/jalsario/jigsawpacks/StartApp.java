/*
 * Screenshot driver: starts a local GameServer, points every image base URL at it, then walks the
 * launcher activity into MainActivity and draws each window to a PNG. The looper is advanced in
 * small real-time steps so background loading can finish between frames.
 */
package com.jalsario.jigsawpacks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalsario.jigsawpacks.activity.LoadingActivity;
import com.jalsario.jigsawpacks.activity.MainActivity;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.squareup.picasso.PicassoProvider;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, and writes a PNG of each screen under
 * target/screens/. Not part of the default test run (the name does not end in Test); run it with
 * mvn -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer();
        server.start();
        // The CDN and storage bases share the server's preview and pack paths, so ImageLoader's
        // fallback reaches the same server.
        ApplicationApi.cdnImageUrl = server.url() + "image/";
        ApplicationApi.cdnPreviewUrl = server.url() + "preview/";
        ApplicationApi.cdnPackUrl = server.url() + "pack/";
        ApplicationApi.s3PreviewUrl = server.url() + "preview/";
        ApplicationApi.s3PackUrl = server.url() + "pack/";
        try {
            // the process start's part the host leaves out: the manifest's content provider
            Robolectric.setupContentProvider(PicassoProvider.class);
            Application app = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the manifest, so this also checks that an activity is
            // declared as launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity in the manifest", launch);
            ActivityController<LoadingActivity> loadingController =
                    Robolectric.buildActivity(LoadingActivity.class, launch).setup();
            Activity loading = loadingController.get();
            idle(500);
            writePng(loading, "loading");

            Intent main = null;
            // Up to 600 polls of 100 ms, about 60 s of looper time, for LoadingActivity to start
            // MainActivity.
            for (int i = 0; i < 600 && main == null; i++) {
                idle(100);
                // Robolectric records started activities instead of launching them, so the intent
                // is taken here and built below.
                main = shadowOf(loading).getNextStartedActivity();
            }
            assertNotNull("LoadingActivity did not start MainActivity", main);
            // it finished itself: the system destroys it
            loadingController.pause().stop().destroy();

            Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // Three seconds of looper time for the main screen's data and images to arrive.
            idle(3000);
            writePng(mainActivity, "main");
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.stop();
        }
    }

    /** Runs the main looper for the given time, giving the app's worker threads time to answer. */
    private static void idle(long millis) throws InterruptedException {
        // Each step sleeps 10 ms of real time and advances 50 ms of looper time: idle(500) takes
        // 10 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void writePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which has a size only after the activity has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs creates the whole path.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
