package com.facebook.ads;

/**
 * Stand-in for the ad service SDK, which is not served here: there is no ad service, so no ad ever
 * loads. Ad events; each does nothing unless overridden.
 */
public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
