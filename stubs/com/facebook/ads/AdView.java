package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. A banner or
 * rectangle view that shows nothing; a load ends in the listener's onError.
 */
public class AdView extends View implements Ad {
    private AbstractAdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once and synchronously; the SDK fetches over the network and answers later.
        if (listener != null)
            listener.onError(this, new AdError());
    }

    public void destroy() {
    }
}
