package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus: handed to the completion listener; nothing
 * reads it.
 */
public final class InitializationStatus {
}
