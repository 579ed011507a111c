package com.valbetia.pdfreader;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class RectangleAdLoader extends Activity {
    private final Activity activity;

    public RectangleAdLoader(final Activity activity) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.activity = activity;
    }

    //find position where to put the rectangle ad
    private LinearLayout findAdContainer(final Activity activity) {
        // Returns null when the current layout has no R.id.ad_view placeholder.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content)
                .findViewById(R.id.ad_view);
    }

    /**
     * Each call adds a new 250-high rectangle ad, so two calls put two ads in the container.
     */
    public void loadAd() {
        //find position where to put the rectangle ad
        LinearLayout adContainer = findAdContainer(activity);
        // Layouts without the placeholder simply get no ad.
        if (adContainer != null) {
            //create the rectangle ad view to show the ad
            AdView adView = new AdView(activity, activity.getString(R.string.medium_rectangle_id), AdSize.RECTANGLE_HEIGHT_250);
            //add the ad view to the placeholder
            adContainer.addView(adView);

            //load the ad
            adView.loadAd();
        }
    }

}
