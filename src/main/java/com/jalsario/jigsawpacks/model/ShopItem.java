/*
 * Immutable row model for the shop lists: an sku, the amount granted, its kind, a display price
 * and the images to draw. Every field is final, so showing a price that arrives later means
 * building a new ShopItem rather than updating one.
 */
package com.jalsario.jigsawpacks.model;

import androidx.annotation.DrawableRes;

/** A row of the shops: type 0 hints, 1 coins, 2 coins for a video; price "" while unknown. */
public class ShopItem {

    private final String sku;
    private final int amount;
    private final int type;
    private final String price;
    private final int coinImageRes;
    /**
     * Kept apart from coinImageRes, so a row can hold a coin drawable and still hide it.
     */
    private final boolean coinVisible;
    private final int imageRes;

    public ShopItem(String sku, int amount, int type, String price, @DrawableRes int coinImageRes,
                    boolean coinVisible, @DrawableRes int imageRes) {
        this.sku = sku;
        this.amount = amount;
        this.type = type;
        this.price = price;
        this.coinImageRes = coinImageRes;
        this.coinVisible = coinVisible;
        this.imageRes = imageRes;
    }

    public String getSku() {
        return sku;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getCoinImageRes() {
        return coinImageRes;
    }

    public boolean isCoinVisible() {
        return coinVisible;
    }

    public int getImageRes() {
        return imageRes;
    }
}
