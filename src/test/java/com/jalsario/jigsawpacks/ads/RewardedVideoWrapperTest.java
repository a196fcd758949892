/*
 * Checks the order in which the RewardedVideoWrapper singleton reports load and show events, by
 * recording each listener call as a string in calls. Both tests use the same shared instance, so
 * tearDown destroys it to keep one test's ad or listeners from reaching the next. Idling the main
 * looper between steps lets the posted load and show results arrive.
 */
package com.jalsario.jigsawpacks.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoWrapperTest {

    /**
     * Every callback from both listener kinds is recorded in one list in the order it arrives, so
     * a test can compare the whole sequence at once.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * getInstance returns the singleton, so this test object shares its state with every other
     * user of the wrapper.
     */
    private final RewardedVideoWrapper wrapper = RewardedVideoWrapper.getInstance();

    @After
    public void tearDown() {
        wrapper.destroy();
    }

    @Test
    public void loadThenShowReportsInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper.load(loadListener());
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.show(activity, showListener());
        shadowOf(Looper.getMainLooper()).idle();
        // Loading and loaded come from the load; show started and rewarded come from the show,
        // with no dismissed entry reported in this environment.
        assertEquals(List.of("loading", "loaded", "showStarted", "rewarded"), calls);

        // the video is spent: the next show has none
        wrapper.show(activity, showListener());
        // Checked without idling: with no video left, the show must report unavailable straight
        // away.
        assertEquals("unavailable", calls.get(calls.size() - 1));
    }

    @Test
    public void cancelledLoadReportsNothingMore() {
        wrapper.load(loadListener());
        // cancel comes before any idle, so the load result has not been delivered yet and must
        // then never reach the first listener.
        wrapper.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loading"), calls);

        // the ad it loaded is held for the next request
        wrapper.load(loadListener());
        // The second load must report loaded at once, without idling, from the ad the cancelled
        // load got, and with no second loading call.
        assertEquals(List.of("loading", "loaded"), calls);
    }

    private RewardedVideoWrapper.RewardedAvailableListener loadListener() {
        return new RewardedVideoWrapper.RewardedAvailableListener() {
            @Override
            public void onLoading() {
                calls.add("loading");
            }

            @Override
            public void onLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onLoadFailed() {
                calls.add("loadFailed");
            }
        };
    }

    private RewardedVideoWrapper.RewardedVideoShowListener showListener() {
        return new RewardedVideoWrapper.RewardedVideoShowListener() {
            @Override
            public void onShowStarted() {
                calls.add("showStarted");
            }

            @Override
            public void onUnavailable() {
                calls.add("unavailable");
            }

            @Override
            public void onDismissed() {
                calls.add("dismissed");
            }

            @Override
            public void onRewarded() {
                calls.add("rewarded");
            }
        };
    }
}
