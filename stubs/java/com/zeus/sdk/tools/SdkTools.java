package com.zeus.sdk.tools;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.network.api.ServerApi;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.config.AppConfig;

/**
 * Stand-in for the SDK's tools for the game (their outside services are not rebuilt here):
 * switches and channel name from the SDK's settings, the device's clock for the standard time,
 * and the project's own SDK code for redeem codes and pay reports.
 */
public class SdkTools {

    public static boolean swichState(String name) {
        JSONObject switches = AppConfig.getConfig().getJSONObject("switches");
        return switches != null && switches.getBooleanValue(name);
    }

    public static String getChannelName() {
        return AppConfig.getConfig().getString("channelName");
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        com.zeus.sdk.account.ServerApi.redeemCode(code, null, callback);
    }

    /**
     * The game has given the goods of a paid order: the order is confirmed and reported.
     */
    public static void gameReceivePayResultEvent(String orderId, String productId) {
        AresPlatform.getInstance().confirmOrder(orderId);
        JSONObject result = new JSONObject();
        result.put("orderID", orderId);
        result.put("productId", productId);
        ServerApi.uploadPayResult(result, null);
    }

    /**
     * The store's rating award: given at once.
     */
    public static void gotoMarket(final AresAwardCallback callback) {
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onAward("market");
            }
        });
    }
}
