package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem: the reward earned; nothing reads it.
 */
public final class RewardItem {
}
