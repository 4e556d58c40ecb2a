package com.zeus.sdk.ad.base;

/**
 * Part of the ad SDK stand-in: the kinds of ad.
 */
public enum AdType {
    VIDEO, INTERSTITIAL, BANNER, NATIVE, NONE
}
