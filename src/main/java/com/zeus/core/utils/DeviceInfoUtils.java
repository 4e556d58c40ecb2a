/*
 * Reads two system identifiers for the device: the Android ID from secure settings and the IMEI
 * from the telephony service.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {

    public static String getAndroidId(Context context) {
        // Read straight from secure settings each time, with no caching.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "" where the system does not hand the IMEI to this app.
     */
    public static String getImei(Context context) {
        try {
            // The telephony service may be absent, hence the null check on manager.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
