/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it shows no ads and only
 * keeps what the app asked of it.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

/**
 * Counts splash and back-press calls and keeps the auto-interstitial settings in static fields, so
 * tests can read them.
 */
public class StartAppAd {

    public static int splashesShown;
    public static int backPresses;
    public static boolean autoInterstitialEnabled;
    public static AutoInterstitialPreferences autoInterstitialPreferences;

    /** Turns off the splash the real SDK shows by itself at start; this one never shows any. */
    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashesShown++;
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }
}
