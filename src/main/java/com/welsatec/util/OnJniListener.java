package com.welsatec.util;

/**
 * What the engine asks of the game's Java side. JniProxy hands each engine call on to it.
 */
public interface OnJniListener {

    boolean onGameRequest(int request);

    boolean onHasInterstitial(String placement);

    boolean onHasVideo(String placement);

    void onShowVideo(String placement);

    void onShowInterstitial(String placement);

    /**
     * The three overloads let the engine record an event with no key, with one key-value pair, or
     * with a pair and a duration.
     */
    void onEventRecord(String eventName);

    void onEventRecord(String eventName, String key, String value);

    void onEventRecord(String eventName, String key, String value, int duration);

    void onStartIap(int iapId);
}
