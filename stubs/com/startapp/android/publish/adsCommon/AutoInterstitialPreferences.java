/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): settings for automatic
 * interstitials, which the stand-in never shows.
 */
package com.startapp.android.publish.adsCommon;

/**
 * Only stores the interval; its setter returns this.
 */
public class AutoInterstitialPreferences {

    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
