package com.facebook.ads;

/**
 * Stand-in for the ad service SDK, which is not served here: there is no ad service, so no ad ever
 * loads. Ad sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
