package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. A full-screen ad
 * that is never loaded: a load ends in the listener's onError.
 */
public class InterstitialAd implements Ad {
    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once and synchronously; the SDK fetches over the network and answers later.
        listener.onError(this, new AdError());
    }

    public void loadAd(EnumSet<CacheFlag> flags) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
