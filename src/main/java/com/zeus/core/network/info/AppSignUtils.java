package com.zeus.core.network.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zeus.core.network.crypto.Md5Utils;

public class AppSignUtils {

    /**
     * The MD5 of the app's signing certificate, or "" when it can't be read.
     */
    public static String getAppSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first certificate counts. An app with no signatures also falls through to
            // "".
            if (info.signatures != null && info.signatures.length > 0) {
                return Md5Utils.md5(info.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package, no signature
        }
        return "";
    }
}
