/*
 * Drives the premium screen inside ScreenHost, with this class registered on EventBus as a
 * PurchaseEvent subscriber so that clicks on the subscription rows are recorded. A second test
 * detaches and reattaches the fragment, then advances looper time to check that the slide pager
 * still turns on the rebuilt view. tearDown unregisters this class and closes the host after each
 * test.
 */
package com.jalsario.jigsawpacks.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subscription screen: each button asks the host to buy its subscription; prices are asked for once. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {

    /**
     * Each PurchaseEvent as its order id and sku joined by a space, such as "subs weekly", in the
     * order the events arrived.
     */
    private final List<String> purchases = new ArrayList<>();
    private ScreenHost host;

    @Subscribe
    public void onPurchaseEvent(PurchaseEvent event) {
        purchases.add(event.getOrderId() + " " + event.getSku());
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Runs after both tests, though only the first registers. EventBus only logs a warning
        // when it unregisters a subscriber it never had.
        EventBus.getDefault().unregister(this);
        host.close();
    }

    @Test
    public void buttonsPostTheirSubscriptionAndMissingPricesAreAskedForOnce() {
        EventBus.getDefault().register(this);
        host = ScreenHost.show(new PremiumFragment());
        host.findViewById(R.id.fourthLinearLayout).performClick();
        host.findViewById(R.id.secondLinearLayout).performClick();
        host.findViewById(R.id.firstLinearLayout).performClick();
        // The clicks went fourth, second, first, so the rows map to weekly, monthly and yearly in
        // that order.
        assertEquals(Arrays.asList("subs weekly", "subs monthly", "subs yearly"), purchases);

        // Runs the work posted by the screen. ScreenHost counts every loadInventory call, even
        // those it no longer passes on, so a third request would show here as 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, host.inventoryRequests); // the host's own at start and the screen's
    }

    @Test
    public void slidesStillTurnWhenTheScreenComesBackFromTheBackStack() {
        PremiumFragment premium = new PremiumFragment();
        host = ScreenHost.show(premium);
        // a screen put over it destroys its view; back makes a new one
        host.getSupportFragmentManager().beginTransaction().detach(premium).commitNow();
        // commitNow runs the detach and the attach at once, so the view is destroyed and rebuilt
        // before layOut.
        host.getSupportFragmentManager().beginTransaction().attach(premium).commitNow();
        host.layOut();
        // Four seconds of looper time must turn the slides from item 0 to item 1 on the new view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, ((ViewPager2) host.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
