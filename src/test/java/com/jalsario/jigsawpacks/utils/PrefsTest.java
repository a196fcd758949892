/*
 * Checks that values written through Prefs' setters read back the same after
 * TestSupport.restartPreferences. It also checks that coin and hint changes post their events on
 * the default EventBus. A Recorder subscriber counts each event type, and it is registered only
 * around the calls under test.
 */
package com.jalsario.jigsawpacks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.event.HintsCountChangedEvent;
import com.jalsario.jigsawpacks.model.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    /**
     * Its subscriber methods are public, as EventBus needs when it finds them by reflection.
     */
    public static class Recorder {
        int coinEvents;
        int hintEvents;

        @Subscribe
        public void onCoins(CoinsChangedEvent event) {
            coinEvents++;
        }

        @Subscribe
        public void onHints(HintsCountChangedEvent event) {
            hintEvents++;
        }
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        Level level = TestSupport.level("cat_1");
        Prefs.saveSize(level, 140);
        Prefs.saveMode(level, 3);
        // The third argument, 140, is what getPiecesCount must return after the restart.
        Prefs.savePositionsJson(level, "{\"1\":2}", 140);
        // The seed is stored per level and piece count, here 35. 123456789012 is beyond the int
        // range, so it must be kept as a long.
        Prefs.saveSeed(level, 35, 123456789012L);
        Prefs.setPackUnlocked("pack_1", true);
        Prefs.setMusicEnabled(false);
        Prefs.setHintTutorialShown(true);
        // This value is also beyond the int range, so it too must come back as a long.
        Prefs.setDataTime(1700000000000L);
        Prefs.addCoins(9);

        TestSupport.restartPreferences();

        assertEquals(140, Prefs.getSavedSize(level));
        assertEquals(3, Prefs.getSavedMode(level));
        assertEquals("{\"1\":2}", Prefs.getPositionsJson(level));
        assertEquals(140, Prefs.getPiecesCount(level));
        assertEquals(123456789012L, Prefs.getSeed(level, 35));
        assertTrue(Prefs.isPackUnlocked("pack_1"));
        assertEquals(false, Prefs.isMusicEnabled());
        assertTrue(Prefs.isHintTutorialShown());
        assertEquals(1700000000000L, Prefs.getDataTime());
        assertEquals(9, Prefs.getCoins());
    }

    @Test
    public void coinAndHintChangesPostEvents() {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        try {
            Prefs.addCoins(100);
            Prefs.spendCoins(30);
            Prefs.saveRewardAmount(12);
            Prefs.addHints(3);
            Prefs.removeHints(1);
        } finally {
            // Unregistered in finally, so that a failing call doesn't leave the recorder on the
            // shared default bus.
            EventBus.getDefault().unregister(recorder);
        }
        // Coins: 100 - 30 + 12 = 82, so saveRewardAmount adds its amount; that is three coin
        // events, one per call.
        assertEquals(82, Prefs.getCoins());
        assertEquals(3, recorder.coinEvents);
        // Hints: 3 - 1 = 2, from two events.
        assertEquals(2, Prefs.getHints());
        assertEquals(2, recorder.hintEvents);
    }
}
