package com.zeus.sdk.ad.base;

/**
 * Part of the ad SDK stand-in: what a shown ad reports.
 */
public enum AdCallbackType {
    ON_REWARD
}
