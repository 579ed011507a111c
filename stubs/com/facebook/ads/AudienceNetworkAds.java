package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. Initialising
 * does nothing.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
