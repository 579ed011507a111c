package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service SDK, which is not served here: there is no ad service, so no ad ever
 * loads. Initialising does nothing.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
