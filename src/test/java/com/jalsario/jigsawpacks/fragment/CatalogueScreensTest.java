/*
 * Shows LevelsFragment, PackListFragment and PackLevelsFragment in a ScreenHost over the bundled
 * catalogue, then reads cells by adapter position. It checks lock overlays and captions, and which
 * level or pack action a tap hands to the host. Redraws are triggered by events posted on the
 * default EventBus. Premium is cleared before and after every test because the level grid reads
 * it, and the host is closed in tearDown. CategoriesAdapter must give the pack list for
 * packs_category and the level grid for every other page.
 */
package com.jalsario.jigsawpacks.fragment;

import static com.jalsario.jigsawpacks.fragment.ScreenHost.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.CategoriesAdapter;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.PackUnlockedEvent;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Category;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The main pager's pages, a category's level grid, the pack grid and a pack's levels, from the bundled catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    private ScreenHost host;

    @Before
    public void setUp() {
        App.setPremium(false);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (host != null) {
            host.close();
        }
        App.setPremium(false);
    }

    private static int visibility(View cell, int id) {
        return cell.findViewById(id).getVisibility();
    }

    /**
     * Global visible bounds place two views of one cell in the same coordinates, so they can be
     * tested for overlap.
     */
    private static Rect bounds(View cell, int id) {
        Rect rect = new Rect();
        cell.findViewById(id).getGlobalVisibleRect(rect);
        return rect;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void levelGridShowsALockPerUnlockTypeAndHandsTapsToTheHost() {
        // animals: free, coins 40, video, premium, fixed size 70 (bonus), free
        Category category = ApplicationApi.getInstance().getCategory("animals");
        host = ScreenHost.show(LevelsFragment.newInstance(category));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(category.getLevels().size(), list.getAdapter().getItemCount());

        // The free first level has no overlay.
        assertEquals(View.GONE, visibility(cell(list, 0), R.id.overlay));
        View coins = cell(list, 1);
        // A coin-locked level shows the overlay and check with lock and star invisible, captioned
        // with its price of 40 (order: overlay, lock, check, star).
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE),
                Arrays.asList(visibility(coins, R.id.overlay), visibility(coins, R.id.lock),
                        visibility(coins, R.id.check), visibility(coins, R.id.star)));
        assertEquals("40", text(coins, R.id.number));
        // The video level shows the lock, the premium level the star, and the fixed-size bonus
        // level a badge captioned 2X.
        assertEquals(View.VISIBLE, visibility(cell(list, 2), R.id.lock));
        assertEquals(host.getString(R.string.video), text(cell(list, 2), R.id.number));
        assertEquals(View.VISIBLE, visibility(cell(list, 3), R.id.star));
        assertEquals(host.getString(R.string.premium), text(cell(list, 3), R.id.number));
        assertEquals(View.VISIBLE, visibility(cell(list, 4), R.id.badge));
        assertEquals("2X", text(cell(list, 4), R.id.number));

        // The fragment does not act on the tap itself; it hands the tapped level to the host.
        coins.performClick();
        assertEquals(Arrays.asList(category.getLevels().get(1)), host.handed);

        // once opened, a locked level shows its 0% frame beside its caption, not under it
        DataManager.getInstance().markNewTodayClicked(category.getLevels().get(1).getId());
        // The UpdateLevelEvent makes the grid rebind that cell, and layOut then positions it so
        // the two views' bounds can be compared.
        EventBus.getDefault().post(new UpdateLevelEvent(category.getLevels().get(1)));
        host.layOut();
        assertEquals(View.VISIBLE, visibility(coins, R.id.level_container));
        assertFalse(Rect.intersects(bounds(coins, R.id.number), bounds(coins, R.id.level_container)));

        // Once premium is on, the premium level's overlay is gone without any event being posted.
        App.setPremium(true);
        assertEquals(View.GONE, visibility(cell(list, 3), R.id.overlay));
    }

    @Test
    public void packGridOpensFreePacksAsksToBuyLockedOnesAndRefreshesOnUnlock() {
        host = ScreenHost.show(PackListFragment.newInstance());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // There is one cell per pack: flowers is free, and castles is locked at 500.
        assertEquals(ApplicationApi.getInstance().getPacks().size(), list.getAdapter().getItemCount());
        View flowers = cell(list, 0);
        View castles = cell(list, 1);
        assertEquals(View.GONE, visibility(flowers, R.id.pack_lock));
        assertEquals(View.VISIBLE, visibility(castles, R.id.pack_lock));
        assertEquals("500", text(castles, R.id.subtitle));

        flowers.performClick();
        castles.performClick();
        // The host gets "open" for the free pack and "buy" for the locked one, each followed by
        // the pack id.
        assertEquals(Arrays.asList("open pack_flowers", "buy pack_castles"), host.handed);

        // The unlock flag lives in Prefs, which outlive the test, so it is reset in finally.
        // Posting PackUnlockedEvent redraws castles without its lock.
        Prefs.setPackUnlocked("pack_castles", true);
        try {
            EventBus.getDefault().post(new PackUnlockedEvent(ApplicationApi.getInstance().getPack("pack_castles")));
            assertEquals(View.GONE, visibility(castles, R.id.pack_lock));
        } finally {
            Prefs.setPackUnlocked("pack_castles", false);
        }
    }

    @Test
    public void packLevelsAndCategoryPagesComeFromTheCatalogue() {
        PackLevelsFragment fragment = new PackLevelsFragment();
        Bundle args = new Bundle();
        // PackLevelsFragment takes its pack from the "pack_id" argument.
        args.putString("pack_id", "pack_flowers");
        fragment.setArguments(args);
        host = ScreenHost.show(fragment);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(ApplicationApi.getInstance().getPack("pack_flowers").getLevels().size(),
                list.getAdapter().getItemCount());
        assertEquals("Flowers", text(host.findViewById(R.id.topToolbar), R.id.toolbar_title));

        List<Category> categories = ApplicationApi.getInstance().getCategories();
        CategoriesAdapter pages = new CategoriesAdapter(host, categories);
        assertEquals(categories.size(), pages.getItemCount());
        for (int i = 0; i < categories.size(); i++) {
            // packs_category is the only page that becomes a pack list.
            Class<?> expected = "packs_category".equals(categories.get(i).getId())
                    ? PackListFragment.class : LevelsFragment.class;
            assertEquals(expected, pages.createFragment(i).getClass());
        }
    }
}
