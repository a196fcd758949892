/*
 * Tests PurchaseActivity's billing handling through ShopActivity, without Google Play, by driving
 * its EventBus handler and its Checkout callbacks directly. start() builds and resumes the
 * activity, registers it on the default EventBus and waits until the static pricesLoaded flag is
 * set. Inventory results and purchases are built by reflection through the Checkout library's
 * private constructors and setters, and one test binds a Play billing service of its own to the
 * app. The static price flag, premium state and the bus registration outlive each test, so reset
 * runs both before and after every test.
 */
package com.jalsario.jigsawpacks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.model.ShopItem;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * An empty subclass of PurchaseActivity, built in its place.
     */
    public static class ShopActivity extends PurchaseActivity {
    }

    /**
     * Set by start(); JUnit makes a new test object for each test, so it is null when reset runs
     * before a test and set when reset runs after one.
     */
    private ShopActivity activity;

    @Before
    @After
    public void reset() {
        // pricesLoaded is static, so it is cleared here; without that, start() in a later test
        // would stop waiting at once.
        PurchaseActivity.pricesLoaded = false;
        App.setPremium(false);
        if (activity != null) {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void unpaidWithoutBillingService() {
        start();
        EventBus.getDefault().post(new PurchaseEvent("subs", "yearly"));
        // The supplier never turns true, so this idles the full 200 rounds of about 10 ms each,
        // giving the purchase event every chance to take effect.
        idleUntil(() -> false);

        assertTrue(PurchaseActivity.pricesLoaded);
        // No price is filled in, either for the subscription or for any shop item.
        assertEquals("", PurchaseActivity.getPrice("yearly"));
        for (ShopItem item : PurchaseActivity.getAllShopItems()) {
            assertEquals("", item.getPrice());
        }
        assertFalse(App.isPremium());
        assertNull(ShadowToast.getTextOfLatestToast());
        // No toast and no started activity: without a billing service the purchase request does
        // nothing visible.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void purchaseWithoutNetworkShowsError() {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection as the activity sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        EventBus.getDefault().postSticky(new PurchaseEvent("subs", "yearly"));

        assertEquals(activity.getString(R.string.error_no_connection), ShadowToast.getTextOfLatestToast());
        // No idling follows the post, so the event is handled during postSticky; the sticky copy
        // must then be removed so that it is not delivered again to the next subscriber.
        assertNull(EventBus.getDefault().getStickyEvent(PurchaseEvent.class));
    }

    @Test
    public void inventoryResultsSetPremiumAndPrices() throws Exception {
        start();
        // Cleared again because start() leaves it set.
        PurchaseActivity.pricesLoaded = false;
        // The subscription product holds a monthly SKU at $1.99 and a purchase in state 0, which
        // must make the user premium; the in-app product's 10hints SKU becomes the first hints
        // item at $0.99.
        activity.onLoaded(products(
                product("subs", sku("subs", "monthly", "$1.99"), purchase("monthly", 0)),
                product("inapp", sku("inapp", "10hints", "$0.99"))));
        assertEquals("$1.99", PurchaseActivity.getPrice("monthly"));
        assertEquals("$0.99", PurchaseActivity.getHintsShopItems().get(0).getPrice());
        assertTrue(App.isPremium());

        PurchaseActivity.pricesLoaded = false; // this load also drops the prices set above
        // A load with empty products, and so no subscription purchase, must take premium away
        // again.
        activity.onLoaded(products(product("subs"), product("inapp")));
        assertFalse(App.isPremium());
    }

    @Test
    public void boughtItemGrantsBySku() throws Exception {
        // Bound before start() so the activity finds the test's billing service when it connects.
        bindBillingServiceThatConsumes();
        start();
        int hints = Prefs.getHints();
        int coins = Prefs.getCoins();

        // Each successful purchase grants by its SKU: 100hints adds 100 hints and 20000coins adds
        // 20,000 coins.
        activity.onSuccess(purchase("100hints", 0));
        activity.onSuccess(purchase("20000coins", 0));
        // A purchase in state 1 must grant nothing, so the later checks are exactly +100 and
        // +20,000.
        activity.onSuccess(purchase("500hints", 1)); // cancelled: nothing
        // The grants arrive after main-looper work, so the test idles until both balances have
        // moved.
        idleUntil(() -> Prefs.getHints() != hints && Prefs.getCoins() != coins);
        assertEquals(hints + 100, Prefs.getHints());
        assertEquals(coins + 20000, Prefs.getCoins());

        activity.onSuccess(purchase("yearly", 0));
        // A yearly purchase makes the user premium at once, with no idling.
        assertTrue(App.isPremium());
    }

    private void start() {
        activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        EventBus.getDefault().register(activity);
        // Waits, for up to about 2 seconds, until the activity reports its prices loaded.
        idleUntil(() -> PurchaseActivity.pricesLoaded);
    }

    private static void idleUntil(BooleanSupplier done) {
        // Each round runs the main looper's queue and then sleeps 10 ms of real time so that
        // background threads can post more work; it gives up after 200 rounds without failing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A Play billing service of the test's own: consumes succeed, everything else is unavailable. */
    private static void bindBillingServiceThatConsumes() {
        Binder binder = new Binder();
        Bundle unavailable = new Bundle();
        unavailable.putInt("RESPONSE_CODE", ResponseCodes.BILLING_UNAVAILABLE);
        // A dynamic proxy answers every call: methods returning int get OK, which lets a consume
        // succeed, methods returning a Bundle get the unavailable bundle, and all others, such as
        // asBinder, get the binder.
        IInAppBillingService service = (IInAppBillingService) Proxy.newProxyInstance(
                IInAppBillingService.class.getClassLoader(), new Class<?>[]{IInAppBillingService.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? ResponseCodes.OK
                        : method.getReturnType() == Bundle.class ? unavailable : binder);
        // Attaching the proxy lets the binder hand the same object back when the service interface
        // is looked up locally.
        binder.attachInterface(service, IInAppBillingService.class.getName());
        // Robolectric returns this binder to bindService calls made for this component name.
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), binder);
    }

    private static Purchase purchase(String sku, int state) throws Exception {
        // Purchase has no public constructor for this, so its private one is called by reflection;
        // the arguments set the SKU, an order id, the package, time 0, the state and a token named
        // after the SKU.
        Constructor<Purchase> c = Purchase.class.getDeclaredConstructor(String.class, String.class, String.class,
                long.class, int.class, String.class, String.class, boolean.class, String.class, String.class);
        c.setAccessible(true);
        return c.newInstance(sku, "order-" + sku, "com.jalsario.jigsawpacks", 0L, state, "", "token-" + sku, false, "", "");
    }

    private static Sku sku(String product, String code, String price) {
        // A SKU with only its product, code and price text filled in; the price objects are
        // Sku.Price.EMPTY.
        return new Sku(product, code, price, Sku.Price.EMPTY, code, "", "", Sku.Price.EMPTY, "", "", "", 0);
    }

    /**
     * SKUs and purchases may be passed in any mix; filter splits them by type and both lists are
     * set through private setters.
     */
    private static Inventory.Product product(String id, Object... skusAndPurchases) throws Exception {
        Constructor<Inventory.Product> c = Inventory.Product.class.getDeclaredConstructor(String.class, boolean.class);
        c.setAccessible(true);
        // A product is built through its private constructor from the id and true.
        Inventory.Product product = c.newInstance(id, true);
        Method setSkus = Inventory.Product.class.getDeclaredMethod("setSkus", List.class);
        Method setPurchases = Inventory.Product.class.getDeclaredMethod("setPurchases", List.class);
        setSkus.setAccessible(true);
        setPurchases.setAccessible(true);
        setSkus.invoke(product, filter(skusAndPurchases, Sku.class));
        setPurchases.invoke(product, filter(skusAndPurchases, Purchase.class));
        return product;
    }

    /**
     * Keeps the items of the given type in their order; an empty input gives an empty list.
     */
    private static <T> List<T> filter(Object[] items, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object o : items) {
            if (type.isInstance(o)) {
                list.add(type.cast(o));
            }
        }
        return list;
    }

    /**
     * Builds the product set through the private constructor and adds each product in the order
     * passed.
     */
    private static Inventory.Products products(Inventory.Product... list) throws Exception {
        Constructor<Inventory.Products> c = Inventory.Products.class.getDeclaredConstructor();
        c.setAccessible(true);
        Inventory.Products products = c.newInstance();
        Method add = Inventory.Products.class.getDeclaredMethod("add", Inventory.Product.class);
        add.setAccessible(true);
        for (Inventory.Product p : list) {
            add.invoke(products, p);
        }
        return products;
    }
}
