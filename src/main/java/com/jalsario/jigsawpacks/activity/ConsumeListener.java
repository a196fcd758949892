/*
 * Consumes one in-app purchase once the billing connection is ready, and shows a short "Consumed"
 * toast when the consume succeeds.
 */
package com.jalsario.jigsawpacks.activity;

import android.widget.Toast;

import com.jalsario.jigsawpacks.App;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

class ConsumeListener extends Checkout.EmptyListener {
    /**
     * Must be assigned before the listener is handed to whenReady, because onReady reads its token
     * to name the purchase to consume.
     */
    Purchase purchase;

    @Override
    public void onReady(@Nonnull BillingRequests requests) {
        requests.consume(purchase.token, new RequestListener<Object>() {

            @Override
            public void onSuccess(@Nonnull Object result) {
                Toast.makeText(App.getInstance(), "Consumed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int response, @Nonnull Exception e) {
            }
        });

    }
}
