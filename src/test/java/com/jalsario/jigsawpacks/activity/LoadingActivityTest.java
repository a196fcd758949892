/*
 * Runs LoadingActivity under Robolectric to check that its loading chain opens MainActivity with
 * the launch intent's extras, and that leaving early cancels its dots timer. The first test polls,
 * moving real time and the main looper's clock together until an activity is started. Both tests
 * destroy the activity before they assert, because it stays on the process-wide EventBus
 * otherwise.
 */
package com.jalsario.jigsawpacks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void loadingChainOpensMainActivityWithTheLaunchExtras() throws InterruptedException {
        // The payload extra is what must be carried through to MainActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("payload", "daily");
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        LoadingActivity activity = controller.get();

        Intent next = null;
        // Up to 600 rounds of 10 ms real sleep plus 100 ms of looper time, so background work can
        // progress while main-thread delays expire; the loop stops at the first started activity.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        // off the process-wide EventBus, which outlives the test
        controller.pause().stop().destroy();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("daily", next.getStringExtra("payload"));
    }

    @Test
    public void leavingBeforeTheEndStopsTheDotsTimer() throws ReflectiveOperationException {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).create().start().resume();
        controller.pause().stop().destroy();
        // The timer is read by reflection from the private dotsTimer field after destroy.
        Field field = LoadingActivity.class.getDeclaredField("dotsTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(controller.get());
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() { }
        }, 0));
    }
}
