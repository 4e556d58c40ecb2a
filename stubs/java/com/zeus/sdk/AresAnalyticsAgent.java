package com.zeus.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the SDK's analytics (the analytics service is not rebuilt here): each event is
 * logged under the tag AresAnalyticsAgent.
 */
public class AresAnalyticsAgent {
    private static final String TAG = "AresAnalyticsAgent";

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void onEvent(String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onEvent(String event, Map<String, String> values) {
        Log.d(TAG, "onEvent " + event + " " + values);
    }

    public static void onEventValue(String event, Map<String, String> values, int duration) {
        Log.d(TAG, "onEventValue " + event + " " + values + " " + duration);
    }
}
