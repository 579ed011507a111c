package com.facebook.ads;

/**
 * Stand-in for the ad service SDK, which is not served here: there is no ad service, so no ad ever
 * loads. Why a load failed.
 */
public class AdError {
}
