/*
 * Checks that AdMobWrapper calls its close listener after both a shown ad and an ad that fails to
 * show, and that a fresh ad loads after a failed show. Idling the main looper lets each load and
 * show complete before the counts are checked.
 */
package com.jalsario.jigsawpacks.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobWrapperTest {

    @Test
    public void closeReachesListenerOnShownAndOnFailedShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the listener lambda can only capture an effectively final
        // variable but still has to count.
        int[] closed = {0};
        AdMobWrapper wrapper = new AdMobWrapper("unit", () -> closed[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isReady());
        // The loaded ad is kept so the test can give it back to the wrapper after it has been
        // shown.
        InterstitialAd spent = wrapper.interstitialAd;

        wrapper.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);

        // an ad that cannot be shown (here: one already shown) still closes, and a new one loads
        wrapper.interstitialAd = spent;
        wrapper.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed[0]);
        assertTrue(wrapper.isReady());
        // The wrapper must now hold a newly loaded ad rather than the one that failed.
        assertNotSame(spent, wrapper.interstitialAd);
    }
}
