package com.zeus.core.network.unlock;

import android.content.Context;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.sdk.AresSDK;

/**
 * Unlocks all of the game's content for this device, for good.
 */
public class UnlockHelper {
    public static final String PREFS = "zeus_unlock";
    public static final String ALL = "all";

    public static void unlockAll() {
        // Kept in preferences, so the unlock lasts across restarts, and the cleaners, which only
        // touch ZeusCache, leave it.
        AresSDK.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(ALL, true).apply();
        CPDebugLogUtils.d("unlock all.");
    }
}
