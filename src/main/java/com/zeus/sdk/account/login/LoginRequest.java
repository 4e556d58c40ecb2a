/*
 * Sends an automatic or a third-party login. Both start from a common map of app, channel, device
 * id and login type, and third-party adds its ticket fields. login then turns the map into a query
 * string and hands it to ServerApi.login. A successful result is written to LoginCache before the
 * caller's callback runs, and failures pass through untouched.
 */
package com.zeus.sdk.account.login;

import android.content.Context;

import com.zeus.core.network.api.ServerApi;
import com.zeus.core.network.crypto.Md5Utils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.config.AppConfig;
import com.zeus.sdk.tools.MapSignature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the login query (its checksum first, then each field URL-encoded) for ServerApi.login,
 * and keeps the token of a successful login in LoginCache.
 */
public class LoginRequest {

    public static void requestAutoLogin(Context context, DataCallback<LoginResult> callback) {
        login(context, params(context, "auto"), callback);
    }

    public static void requestThirdPartyLogin(Context context, String ticket, String userData, String channel,
                                              String extendInfo, DataCallback<LoginResult> callback) {
        Map<String, String> params = params(context, "third");
        // Any of these may be null; both the checksum and the query write a null value as empty.
        params.put("ticket", ticket);
        params.put("userData", userData);
        params.put("channel", channel);
        params.put("extendInfo", extendInfo);
        login(context, params, callback);
    }

    private static Map<String, String> params(Context context, String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("appID", String.valueOf(AppConfig.getAppId()));
        params.put("channelID", String.valueOf(AppConfig.getChannelId()));
        params.put("deviceID", DeviceUtils.getDeviceId(context));
        params.put("loginType", loginType);
        return params;
    }

    private static void login(final Context context, Map<String, String> params,
                              final DataCallback<LoginResult> callback) {
        // The checksum covers the raw values in sorted key order, while the loop below appends
        // encoded values in HashMap order. For example, {a=1, b=x y} hashes "a=1&b=x y" and then
        // appends &a=1&b=x+y.
        StringBuilder query = new StringBuilder(Md5Utils.md5(MapSignature.buildSortedStr(params)));
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Each pair starts with &, so the string reads as checksum&k=v&k=v, with no key
                // naming the checksum.
                query.append('&').append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        ServerApi.login(query.toString(), new DataCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Saved before the callback, so the token is already in preferences when the
                // caller reacts.
                LoginCache.save(context, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Nothing is cached on failure.
                callback.onFailed(code, msg);
            }
        });
    }
}
