/*
 * Base activity that ties an Android Checkout billing session to the activity lifecycle. onCreate
 * starts checkout, creates the purchase flow with this activity as its listener, and loads the
 * inventory. onLoaded fills a static price cache shared by all instances, sets premium from owned
 * subscriptions, consumes and credits any owned in-app packs, then posts PricesLoadedEvent. A
 * sticky PurchaseEvent starts a purchase through launchPurchase, and the result arrives at
 * onSuccess. The @Subscribe methods receive events only while the instance is registered on the
 * default EventBus.
 */
package com.jalsario.jigsawpacks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.ConsumeAllPurchasesEvent;
import com.jalsario.jigsawpacks.event.PricesLoadedEvent;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.model.ShopItem;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

public abstract class PurchaseActivity extends AppCompatActivity implements RequestListener<Purchase>, Inventory.Callback {

    /**
     * Subscription SKUs, the same three that loadInventory requests as "subs". A purchase with one
     * of these sets premium and is never consumed.
     */
    private static final List<String> subscriptionSkus = new ArrayList<String>() {
        {
            add("weekly");
            add("monthly");
            add("yearly");
        }
    };

    /**
     * Static, so the first onLoaded in the process fills the price cache and later loads skip
     * rebuilding it, even in new activity instances.
     */
    public static boolean pricesLoaded = false;
    /**
     * Maps SKU code to its Sku details, prices included, for every PurchaseActivity instance.
     * getPrice and the shop item lists read it.
     */
    private static final Map<String, Sku> skuDetails = new HashMap<>();
    private final ActivityCheckout checkout;

    public PurchaseActivity() {
        // Created in the constructor, so checkout exists before onCreate calls start. It is
        // stopped in onDestroy.
        checkout = Checkout.forActivity(this, App.getInstance().getBilling());
    }

    /**
     * Credits coins only inside the consume's onSuccess. If the consume fails, nothing is added
     * and the purchase stays owned, so the next onLoaded finds it again and retries.
     */
    private void grantCoins(Purchase purchase, int coins) {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                requests.consume(purchase.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(@Nonnull Object request) {
                        Prefs.addCoins(coins);
                    }

                    @Override
                    public void onError(int response, @Nonnull Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Same consume-then-credit order as grantCoins, but the amount goes to the hint balance.
     */
    private void grantHints(Purchase purchase, int hints) {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                requests.consume(purchase.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(@Nonnull Object request) {
                        Prefs.addHints(hints);
                    }

                    @Override
                    public void onError(int response, @Nonnull Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Hint packs from smallest to largest, all of type 0. The price text stays blank until the
     * inventory has been loaded once.
     */
    @NonNull
    public static List<ShopItem> getHintsShopItems() {
        List<ShopItem> items = new ArrayList<>();
        items.add(new ShopItem("10hints", 10, 0,
                getPrice("10hints"), R.drawable.btn_green, false, R.drawable.ic_ui_hint_icon_10));
        items.add(new ShopItem("30hints", 30, 0,
                getPrice("30hints"), R.drawable.btn_green, false, R.drawable.ic_ui_hint_icon_30));
        items.add(new ShopItem("100hints", 100, 0,
                getPrice("100hints"), R.drawable.btn_green, false, R.drawable.ic_ui_hint_icon_100));
        items.add(new ShopItem("250hints", 250, 0,
                getPrice("250hints"), R.drawable.btn_green, false, R.drawable.ic_ui_hint_icon_250));
        items.add(new ShopItem("500hints", 500, 0,
                getPrice("500hints"), R.drawable.btn_green, false, R.drawable.ic_ui_hint_icon_500));

        return items;
    }

    /**
     * Looks the SKU up in the cache and returns its localized price. If the SKU is not cached yet,
     * as before the first onLoaded, it returns a blank string instead of failing.
     */
    public static String getPrice(String sku) {
        return skuDetails.get(sku) == null ? "" : skuDetails.get(sku).price;
    }


    /**
     * Alternates hint packs (type 0) with coin packs (type 1) and ends with a type 2 entry. That
     * last entry has no SKU and no price and uses the watch-ad drawables.
     */
    @NonNull
    public static List<ShopItem> getAllShopItems() {
        List<ShopItem> items = new ArrayList<>();
        items.add(new ShopItem("10hints", 10, 0,
                getPrice("10hints"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_hints_10));
        items.add(new ShopItem("5000coins", 5000, 1,
                getPrice("5000coins"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_coins_1));
        items.add(new ShopItem("30hints", 30, 0,
                getPrice("30hints"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_hints_30));
        items.add(new ShopItem("50000coins", 50000, 1,
                getPrice("50000coins"), R.drawable.btn_yellow, false, R.drawable.ic_ui_shop_coins_3));
        items.add(new ShopItem("100hints", 100, 0,
                getPrice("100hints"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_hints_100));
        items.add(new ShopItem("100000coins", 100000, 1,
                getPrice("100000coins"), R.drawable.btn_red, false, R.drawable.ic_ui_shop_coins_4));
        items.add(new ShopItem("250hints", 250, 0,
                getPrice("250hints"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_hints_250));
        items.add(new ShopItem("20000coins", 20000, 1,
                getPrice("20000coins"), R.drawable.btn_blue, false, R.drawable.ic_ui_shop_coins_2));
        items.add(new ShopItem("500hints", 500, 0,
                getPrice("500hints"), R.drawable.btn_green, false, R.drawable.ic_ui_shop_hints_500));
        items.add(new ShopItem("", 30, 2,
                "", R.drawable.btn_shop_ad, false, R.drawable.ic_ui_watch_ad));

        return items;
    }

    /**
     * Purchase-flow result. Only PURCHASED purchases go on. A subscription SKU sets premium, and
     * the nine consumable SKUs are consumed and credited; any other SKU matches no case and grants
     * nothing.
     */
    @Override
    public void onSuccess(@Nonnull Purchase purchase) {
        if (Purchase.State.PURCHASED != purchase.state) {
            return;
        }

        if (subscriptionSkus.contains(purchase.sku)) {
            App.setPremium(true);
        } else {
            switch (purchase.sku) {
                case "10hints":
                    grantHints(purchase, 10);
                    break;
                case "30hints":
                    grantHints(purchase, 30);
                    break;
                case "100hints":
                    grantHints(purchase, 100);
                    break;
                case "250hints":
                    grantHints(purchase, 250);
                    break;
                case "500hints":
                    grantHints(purchase, 500);
                    break;
                case "5000coins":
                    grantCoins(purchase, 5000);
                    break;
                case "20000coins":
                    grantCoins(purchase, 20000);
                    break;
                case "50000coins":
                    grantCoins(purchase, 50000);
                    break;
                case "100000coins":
                    grantCoins(purchase, 100000);
                    break;
            }
        }
        // Logged for every PURCHASED result, including subscriptions and SKUs that matched no
        // case.
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.PurchasesSuccess, purchase.sku);
    }

    @Override
    public void onError(int response, @Nonnull Exception e) {
    }

    /**
     * A null SKU is ignored. The request waits until billing is ready, then passes orderId and the
     * SKU with no payload. The activity's purchase flow sends the result back to onSuccess or
     * onError.
     */
    public void launchPurchase(String orderId, String sku) {
        if (sku == null) {
            return;
        }

        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.PurchasesInit, sku);
                requests.purchase(orderId, sku, null, PurchaseActivity.this.checkout.getPurchaseFlow());
            }
        });
    }

    @Override
    public void onLoaded(@Nonnull final Inventory.Products products) {
        if (!pricesLoaded) {
            skuDetails.clear();
            for (String productId : ProductTypes.ALL) {
                final Inventory.Product product = products.get(productId);
                for (Sku sku : product.getSkus()) {
                    // Keyed by the SKU code string, the same key getPrice and the shop item lists
                    // use.
                    skuDetails.put(sku.id.code, sku);
                }
            }

            pricesLoaded = true;
        }

        // override subscription status
        String subscriptionSet = null;
        // Premium is true only while an owned "subs" purchase matches a known subscription SKU.
        // When none is owned, every load sets it back to false.
        final Inventory.Product productSubs = products.get("subs");
        for (Purchase p : productSubs.getPurchases()) {
            if (subscriptionSkus.contains(p.sku)) {
                subscriptionSet = p.sku;
                break;
            }
        }
        App.setPremium(subscriptionSet != null);

        // re-grant purchases
        final Inventory.Product productInapp = products.get("inapp");
        // Any in-app purchase still owned, for instance one whose earlier consume did not succeed,
        // is consumed and credited here with the same amounts as in onSuccess.
        for (Purchase p : productInapp.getPurchases()) {
            switch (p.sku) {
                case "10hints":
                    grantHints(p, 10);
                    break;
                case "30hints":
                    grantHints(p, 30);
                    break;
                case "100hints":
                    grantHints(p, 100);
                    break;
                case "250hints":
                    grantHints(p, 250);
                    break;
                case "500hints":
                    grantHints(p, 500);
                    break;
                case "5000coins":
                    grantCoins(p, 5000);
                    break;
                case "20000coins":
                    grantCoins(p, 20000);
                    break;
                case "50000coins":
                    grantCoins(p, 50000);
                    break;
                case "100000coins":
                    grantCoins(p, 100000);
                    break;
            }
        }

        // Posted after every load, not just the first, so listeners can refresh prices and premium
        // state.
        EventBus.getDefault().post(new PricesLoadedEvent());
    }

    /**
     * Requests all owned purchases plus SKU details for the nine consumable packs and three
     * subscriptions. This activity is the callback, so the result goes to onLoaded.
     */
    public void loadInventory() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("inapp",
                "10hints", "30hints", "100hints", "250hints", "500hints",
                "5000coins", "20000coins", "50000coins", "100000coins"
                );
        request.loadSkus("subs", "weekly", "monthly", "yearly");
        checkout.loadInventory(request, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checkout must be started before the purchase flow is created and the inventory is
        // requested. createPurchaseFlow(this) makes this activity's onSuccess and onError the
        // purchase result handlers.
        checkout.start();
        checkout.createPurchaseFlow(this);

        loadInventory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so checkout can complete a purchase flow launched from this
        // activity.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllPurchasesEvent event) {
        // Consumes every owned in-app purchase without crediting hints or coins. Each one gets its
        // own ConsumeListener, which shows a toast when the consume succeeds.
        checkout.loadInventory(Inventory.Request.create().loadAllPurchases(), products -> {
            for (Purchase purchase : products.get(ProductTypes.IN_APP).getPurchases()) {
                ConsumeListener consumeListener = new ConsumeListener();
                consumeListener.purchase = purchase;
                checkout.whenReady(consumeListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        checkout.stop();

        super.onDestroy();
    }

    /**
     * Sticky, so a PurchaseEvent posted earlier is still delivered when a subscriber registers.
     * When the activity is not resumed, it returns without removing the event, leaving it for a
     * later delivery. A resumed activity removes it first, so one event starts at most one
     * purchase.
     */
    @Subscribe(sticky = true)
    public void purchase(PurchaseEvent event) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);

        // The sticky event has already been removed, so with no network the purchase is dropped
        // after the toast rather than retried.
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        launchPurchase(event.getOrderId(), event.getSku());
    }
}
