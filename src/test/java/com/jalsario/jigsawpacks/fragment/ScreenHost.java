/*
 * A test activity built on the app's PurchaseActivity that also implements the level and pack
 * listeners, so fragments added to it hand their clicks here. show sets up the activity, adds the
 * fragment over the content view and lays it out. Tests then click views, call layOut after
 * anything that posts work, and must call close at the end. handed records the callbacks in order,
 * and inventoryRequests counts the calls to loadInventory.
 */
package com.jalsario.jigsawpacks.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.activity.PurchaseActivity;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A plain host for the screens: records what the fragments hand to it and counts inventory requests. */
public class ScreenHost extends PurchaseActivity
        implements LevelsFragment.LevelClickListener, PackListFragment.ShowPackListener {

    /**
     * Levels as themselves, and packs as "open <id>" or "buy <id>", in the order the fragments
     * called back.
     */
    final List<Object> handed = new ArrayList<>();
    /**
     * Counts every call, including the calls that are not passed to the superclass.
     */
    int inventoryRequests;
    ActivityController<ScreenHost> controller;

    static ScreenHost show(Fragment fragment) {
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider that gives Picasso its context
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed
        // before the fragment is added.
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class).setup();
        ScreenHost host = controller.get();
        host.controller = controller;
        // commitNow adds the fragment at once, so its view exists when layOut measures the
        // content.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.layOut();
        return host;
    }

    /** Idles the main looper and lays the screen out, so that lists bind their rows. */
    void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = findViewById(android.R.id.content);
        // An exact 1080 x 1920 measure and layout give lists and pagers a size to fill, so that
        // they create their pages and bind their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idles again, because the layout can post further work, such as a pager moving to its
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen and the progress database, which the next test's app opens anew. */
    void close() throws ReflectiveOperationException {
        // The activity is taken through pause, stop and destroy in that order, as it would be on a
        // device.
        controller.pause().stop().destroy();
        TestSupport.closeDatabase();
    }

    /** The view of the row at the adapter position. */
    static View cell(RecyclerView list, int position) {
        // Works only for rows bound by the last layOut. For any other position
        // findViewHolderForAdapterPosition gives null, and reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Override
    public void loadInventory() {
        // where no store answers, the answer comes at once: pass on only the first requests, so
        // a screen that keeps asking is counted rather than looping
        if (++inventoryRequests <= 2) {
            super.loadInventory();
        }
    }

    @Override
    public void onLevelClick(Level level) {
        handed.add(level);
    }

    @Override
    public void onPackSelected(Pack pack) {
        handed.add("open " + pack.getId());
    }

    @Override
    public void onPurchaseRequired(Pack pack) {
        handed.add("buy " + pack.getId());
    }
}
