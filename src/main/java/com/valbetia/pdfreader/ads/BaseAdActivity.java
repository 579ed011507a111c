/*
 * Base activity that subclasses use to show a banner ad and a full-screen interstitial ad. The
 * subclass's layout must contain a LinearLayout with id ad_view before loadBannerAd is called.
 * That container is shown once a banner loads and hidden on error. The interstitial is shown as
 * soon as it finishes loading, and both ads are destroyed in onDestroy.
 */
package com.valbetia.pdfreader.ads;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.valbetia.pdfreader.R;

import java.util.EnumSet;

public abstract class BaseAdActivity extends AppCompatActivity {

    //each activity's ads are released in its onDestroy()
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    public void loadBannerAd() {
        // Each call creates and adds a new banner, and this field keeps only the latest one for
        // onDestroy.
        bannerAd = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        final LinearLayout adContainer = findViewById(R.id.ad_view);

// Add the banner Ad to the UI
        adContainer.addView(bannerAd);
// show the ad only when it's loaded
        bannerAd.setAdListener(new AbstractAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility changes only after a successful load, so a container that starts as
                // GONE stays hidden until an ad arrives.
                if (adContainer.getVisibility() == View.GONE)
                    adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                if (adContainer.getVisibility() == View.VISIBLE)
                    adContainer.setVisibility(View.GONE);
                super.onError(ad, error);
            }
        });
// Request an ad
        bannerAd.loadAd();
    }


    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.on_load));

        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The null check covers a load callback that arrives after onDestroy has cleared
                // the field.
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();

                super.onAdLoaded(ad);
            }
        });
        // CacheFlag.VIDEO asks the SDK to cache video assets as part of loading.
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    @Override
    public void onDestroy() {
        // Nulling each field after destroy makes a repeated onDestroy skip the destroy calls.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
