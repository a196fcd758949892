/*
 * Gives ShadowMediaPlayer media info for the app's bg raw resource and records every player
 * created. It then starts an activity and checks that one player is started while the activity is
 * visible. Next it stops the activity and checks that the player ends. Last, it checks that
 * startMusicIfAllowed creates no new player while no screen is visible.
 */
package com.jalsario.jigsawpacks.utils;

import static com.jalsario.jigsawpacks.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.jalsario.jigsawpacks.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundUtilsTest {

    @Test
    public void musicPlaysOnlyWhileAScreenIsVisible() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer plays only data sources that have media info, and this URI must match
        // the one the player is given. The info is a 60000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.bg),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Exactly one player must exist, and it must be in the STARTED state.
        await(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        screen.stop();
        await(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);

        // hidden: an ad closing in the background must not restart the music
        SoundUtils.startMusicIfAllowed();
        // A short real wait gives any asynchronous start the time to create a second player before
        // the count is checked.
        Thread.sleep(100);
        assertEquals(1, players.size());
    }
}
