package com.welsatec.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * The bridge between the engine and the game: the engine calls the static on* methods, which
 * hand the call to the listener of the proxy that was Init'ed last; the game calls
 * GetStoragePath, OpenURL and RateGame.
 */
public class JniProxy {
    private static final String TAG = "JniProxy";

    private static Activity sActivity;
    private static OnJniListener sListener;

    private final Activity mActivity;
    private final OnJniListener mListener;

    public JniProxy(Activity activity, OnJniListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * This must run before any engine call or GetStoragePath, since the static fields stay null
     * until then. A later Init from another proxy replaces this one's listener.
     */
    public void Init() {
        sActivity = mActivity;
        sListener = mListener;
    }

    /**
     * The game's own folder on external storage, ending in "/".
     */
    public static String GetStoragePath() {
        // External storage must be mounted; the system gives no folder otherwise.
        return sActivity.getExternalFilesDir(null).getPath() + "/";
    }

    public static void OpenURL(String url) {
        view(Uri.parse(url));
    }

    /**
     * Opens this app's page in the store.
     */
    public static void RateGame() {
        // The market: scheme needs a store app on the device; without one, view just logs.
        view(Uri.parse("market://details?id=" + sActivity.getPackageName()));
    }

    /**
     * An app with nothing to handle the URI only logs a warning here; the call does not throw.
     */
    private static void view(Uri uri) {
        try {
            sActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Nothing opens " + uri);
        }
    }

    /**
     * Each on* method reads sListener at call time, so the listener of the last Init answers.
     */
    public static boolean onGameRequest(int request) {
        return sListener.onGameRequest(request);
    }

    public static boolean onHasInterstitial(String placement) {
        return sListener.onHasInterstitial(placement);
    }

    public static boolean onHasVideo(String placement) {
        return sListener.onHasVideo(placement);
    }

    public static void onShowVideo(String placement) {
        sListener.onShowVideo(placement);
    }

    public static void onShowInterstitial(String placement) {
        sListener.onShowInterstitial(placement);
    }

    public static void onEventRecord(String eventName) {
        sListener.onEventRecord(eventName);
    }

    public static void onEventRecord(String eventName, String key, String value) {
        sListener.onEventRecord(eventName, key, value);
    }

    public static void onEventRecord(String eventName, String key, String value, int duration) {
        sListener.onEventRecord(eventName, key, value, duration);
    }

    public static void onStartIap(int iapId) {
        sListener.onStartIap(iapId);
    }
}
