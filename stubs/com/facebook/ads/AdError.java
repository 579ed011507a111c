package com.facebook.ads;

/**
 * Stand-in for the ad service SDK: no ad service is run here, so no ad ever loads. Why a load
 * failed.
 */
public class AdError {
}
