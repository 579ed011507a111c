package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. What a load may
 * cache.
 */
public enum CacheFlag {
    VIDEO
}
