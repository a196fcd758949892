/*
 * Sends events named after enum constants to App.getAnalytics(), either with no parameters or with
 * one string under "value". Both overloads look the analytics object up at call time and build a
 * fresh Bundle for each event.
 */
package com.jalsario.jigsawpacks.utils;

import android.os.Bundle;

import com.jalsario.jigsawpacks.App;

/**
 * Logs app events through App.getAnalytics(), under the event's name.
 */
public class AnalyticsHelper {

    public static void logEvent(Event event) {
        App.getAnalytics().logEvent(event.name(), new Bundle());
    }

    /**
     * The value (e.g. a product id) goes along as the "value" parameter.
     */
    public static void logEvent(Event event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        App.getAnalytics().logEvent(event.name(), params);
    }

    /**
     * Event names come from name(), so renaming a constant changes the name recorded for that
     * event from then on.
     */
    public enum Event {
        FacebookLogin,
        GoogleLogin,
        PurchasesInit,
        PurchasesSuccess,
        RateUsShown,
        RateUsYesClick,
        RateUsNoClick,
        GameBannerClicked,
        WinGameBannerClicked,
        InterstitialAdShow,
        InterstitialAdOpen,
        InterstitialAdClosed,
        InterstitialAdFailedToShow,
        InterstitialAdsNotAvailable,
        RewardedAdsShow,
        RewardedAdsOpen,
        RewardedAdsClose,
        RewardedAdsFailedToShow,
        TotalAdsShow,
        TotalAdsOpen,
        TotalAdsClose,
        TotalAdsFailedToShow,
        TotalAdsNotAvailable
    }
}
