/*
 * Persists the last login's token and optional user id in a private preferences file of its own,
 * outside ZeusCache.
 */
package com.zeus.sdk.account.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last login's token and user id, kept apart from the data the cleaners clear.
 */
public class LoginCache {
    private static final String PREFS = "zeus_login";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";

    public static void save(Context context, LoginResult result) {
        SharedPreferences.Editor editor = prefs(context).edit().putString(TOKEN, result.token);
        // When the answer names no user, the old id is removed, so getUserId cannot pair a
        // previous user's id with the new token.
        if (result.userInfo != null && result.userInfo.userId != null) {
            editor.putLong(USER_ID, result.userInfo.userId);
        } else {
            editor.remove(USER_ID);
        }
        editor.apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, null);
    }

    public static Long getUserId(Context context) {
        SharedPreferences prefs = prefs(context);
        // contains tells a stored 0 apart from no entry; when nothing is stored, the result is
        // null.
        return prefs.contains(USER_ID) ? prefs.getLong(USER_ID, 0) : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
