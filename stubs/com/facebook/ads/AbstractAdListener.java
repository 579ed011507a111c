package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. Ad events; each
 * does nothing unless overridden.
 */
public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
