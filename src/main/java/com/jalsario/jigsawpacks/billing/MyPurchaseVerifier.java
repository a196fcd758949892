/*
 * Checks each purchase's signature on the calling thread and passes the ones that pass to a single
 * onSuccess call, in their original order. The key is decoded again for every purchase. The
 * listener's error path is never used: a failed check only drops that purchase.
 */
package com.jalsario.jigsawpacks.billing;

import android.util.Base64;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes on only the purchases whose data carries a valid SHA1withRSA signature for the app's
 * public key (Base64 X.509). A key that does not decode lets no purchase through.
 */
public class MyPurchaseVerifier implements PurchaseVerifier {

    private final String publicKey;

    public MyPurchaseVerifier(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public void verify(List<Purchase> purchases, RequestListener<List<Purchase>> listener) {
        List<Purchase> verified = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (isSigned(purchase)) {
                verified.add(purchase);
            }
        }
        // Called even when nothing passed, so an empty list means every purchase was rejected or
        // none was given.
        listener.onSuccess(verified);
    }

    private boolean isSigned(Purchase purchase) {
        // A purchase without data or without a signature is rejected before any cryptographic
        // work.
        if (purchase.data == null || purchase.signature == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signed bytes are the UTF-8 encoding of the data string, so the string must reach
            // this method exactly as received.
            signature.update(purchase.data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
