package com.zeus.core.utils;

/**
 * The SDK's log for the game's developers (the "CP"), under one tag of its own.
 */
public class CPDebugLogUtils {
    private static final String TAG = "ZeusCPDebug";

    public static void d(String msg) {
        // Goes through LogUtils at debug level.
        LogUtils.d(TAG, msg);
    }
}
