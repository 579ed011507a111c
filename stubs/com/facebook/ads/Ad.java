package com.facebook.ads;

/**
 * Stand-in for the ad service SDK, which is not served here: there is no ad service, so no ad ever
 * loads. An ad unit, handed to the listener.
 */
public interface Ad {
}
