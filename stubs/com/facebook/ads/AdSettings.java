package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. Settings are
 * accepted and have no effect.
 */
public class AdSettings {
    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_OFF
    }

    /**
     * Ignored here; the SDK registers this device hash so that it gets test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }
}
