/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it shows no ads and only
 * keeps what the app told it.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * init ignores returnAds; setUserConsent keeps only the last flag.
 */
public class StartAppSDK {

    /** The app id given to init; null before init. */
    public static String appId;
    /** The last consent answer given; null while none was. */
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        consent = enabled;
    }
}
