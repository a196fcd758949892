/*
 * Checks the my-puzzles screen inside a ScreenHost activity. The test first marks one level as
 * started. It then clicks the two radio buttons and checks that the pager follows them. Finally it
 * marks the level finished, posts an UpdateLevelEvent, and compares each page's list count with
 * the count read before. The host is kept in a field so that tearDown can close the activity and
 * the database.
 */
package com.jalsario.jigsawpacks.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.UpdateLevelEvent;
import com.jalsario.jigsawpacks.model.Level;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My puzzles: the tabs switch the pages, and a level that gets finished moves from "In progress" to "Finished". */
@RunWith(RobolectricTestRunner.class)
public class MyPuzzlesFragmentTest {

    /**
     * Set by the test and closed after it by tearDown.
     */
    private ScreenHost host;

    @After
    public void tearDown() throws ReflectiveOperationException {
        host.close();
    }

    private RecyclerView.Adapter<?> page(MyPuzzlesFragment screen, int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is
        // the position. The page must already have been created by a layout, or this gives null.
        Fragment page = screen.getChildFragmentManager().findFragmentByTag("f" + position);
        return ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void tabsSwitchPagesAndAFinishedLevelMovesToFinished() {
        Level level = ApplicationApi.getInstance().getCategory("nature").getLevels().get(0);
        // Marked before the screen exists, so the first page's count already includes this level
        // when it is read below.
        DataManager.getInstance().markStarted(level.getId());
        MyPuzzlesFragment screen = new MyPuzzlesFragment();
        host = ScreenHost.show(screen);
        ViewPager2 pager = host.findViewById(R.id.viewPager);

        host.findViewById(R.id.secondRadioButton).performClick();
        // Laying out after each click lets the pager settle on its new page before the assertion.
        host.layOut();
        assertEquals(1, pager.getCurrentItem());
        host.findViewById(R.id.firstRadioButton).performClick();
        host.layOut();
        assertEquals(0, pager.getCurrentItem());

        // Counts are read before the change, so the assertions below are relative to them and
        // don't depend on what else the database holds.
        int inProgress = page(screen, 0).getItemCount();
        int finished = page(screen, 1).getItemCount();
        DataManager.getInstance().markFinished(level);
        // EventBus delivers at once to POSTING and MAIN subscribers when posting from the main
        // thread. That is why the counts can be read right after, without idling.
        EventBus.getDefault().post(new UpdateLevelEvent(level));
        assertEquals(inProgress - 1, page(screen, 0).getItemCount());
        assertEquals(finished + 1, page(screen, 1).getItemCount());
    }
}
