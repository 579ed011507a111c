package com.valbetia.pdfreader.ads;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {

    @Override
    public void onCreate() {
        //this method initializes the audience network sdk
        AudienceNetworkAds.initialize(this);
        //turn off the multiprocess support mode
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);
        // The ad SDK is set up before super.onCreate, ahead of any activity.
        super.onCreate();
    }

}
