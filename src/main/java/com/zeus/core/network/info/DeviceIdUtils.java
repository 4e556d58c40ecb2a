/*
 * Gives each installation a random id and keeps it in a private preferences file, so the same id
 * comes back on every later call and after app restarts.
 */
package com.zeus.core.network.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdUtils {
    private static final String PREFS = "zeus_device";
    private static final String KEY = "device_id";

    /**
     * This installation's id: made once, then kept.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        // synchronized keeps two concurrent first calls from creating different ids.
        if (id == null) {
            // A random UUID with its dashes removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences return the new
            // id at once.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
