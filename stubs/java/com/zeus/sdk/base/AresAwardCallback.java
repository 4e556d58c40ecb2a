package com.zeus.sdk.base;

/**
 * Part of the SDK front stand-in: an award given to the player.
 */
public interface AresAwardCallback {

    void onAward(String content);
}
