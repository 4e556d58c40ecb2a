package com.zeus.sdk.ad.base;

/**
 * Part of the ad SDK stand-in: a shown ad's callbacks, with its placement as the event id.
 */
public interface IAdCallbackListener {

    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventId);
}
