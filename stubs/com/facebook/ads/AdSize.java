package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. Ad sizes.
 */
public enum AdSize {
    /**
     * Plain constants here; the SDK's sizes also carry their dimensions.
     */
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
