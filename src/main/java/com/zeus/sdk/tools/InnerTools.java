package com.zeus.sdk.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.config.AppConfig;

public class InnerTools {

    /**
     * A connected network, once seen, is trusted until the next request is sent.
     */
    private static volatile boolean networkSeen = false;

    /**
     * Only a true result is kept: until reset, a connection seen once is reported without asking
     * again, while a false result is checked anew on each call.
     */
    public static boolean isNetworkAvailable() {
        if (!networkSeen) {
            ConnectivityManager manager = (ConnectivityManager) AresSDK.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No ConnectivityManager counts as no network.
            networkSeen = info != null && info.isConnected();
        }
        return networkSeen;
    }

    /**
     * Called for each request sent: the next network check asks the system again.
     */
    public static void reset() {
        networkSeen = false;
    }

    public static void tip(final String msg) {
        // A toast must be shown on the main thread, so it is posted there.
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AresSDK.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True in a test package of the game, which shows the SDK's results as tips.
     */
    public static boolean isNeedPackage() {
        // False when the key is missing.
        return AppConfig.getConfig().getBooleanValue("needPackage");
    }
}
