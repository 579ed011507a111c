package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. An ad unit,
 * handed to the listener.
 */
public interface Ad {
}
