package com.zeus.sdk.ad.base;

/**
 * Part of the ad SDK stand-in: the ad SDK's own results.
 */
public interface IAdListener {

    void onAward(String content);

    void onInitResult(int code, String msg);
}
