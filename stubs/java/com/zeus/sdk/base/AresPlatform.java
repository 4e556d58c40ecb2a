package com.zeus.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.network.api.RequestManager;
import com.zeus.message.channel.ChannelPushProxy;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.account.LoginManager;
import com.zeus.sdk.account.ServerApi;
import com.zeus.sdk.account.login.LoginCache;
import com.zeus.sdk.account.pay.PayOrder;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SDK's platform front (channel login and payment are outside services, not
 * rebuilt here). init starts the project's own SDK code for real; pay creates the order on the
 * SDK server, then the payment channel stand-in answers unpaid, unless a test has called
 * setChannelPays(true); checkPay asks the SDK server about the orders not yet confirmed.
 */
public class AresPlatform {
    private static final String TAG = "AresPlatform";
    private static final String PREFS = "ares_pay";
    private static final String PENDING = "pending";
    private static final AresPlatform instance = new AresPlatform();

    private static volatile boolean channelPays = false;

    private Activity activity;
    private AresInitListener listener;
    private int paidTotal;

    public static AresPlatform getInstance() {
        return instance;
    }

    /**
     * For tests only: whether the payment channel stand-in answers paid.
     */
    public static void setChannelPays(boolean pays) {
        channelPays = pays;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        AresSDK.getInstance().setApplication(activity.getApplication());
        RequestManager.getInstance().init(activity.getApplicationContext());
        ChannelPushProxy.getInstance().init(activity);
        listener.onInitResult(1, "init success.");
        LoginManager.autoLogin();
    }

    /**
     * Events of the SDK's own code: 1 is a login.
     */
    public void onEvent(int event, String msg) {
        Log.d(TAG, "onEvent " + event + " " + msg);
        if (event == 1 && listener != null) {
            Context context = AresSDK.getInstance().getApplicationContext();
            listener.onLoginResult(4, new AresToken(LoginCache.getUserId(context), null, null,
                    LoginCache.getToken(context), null));
        }
    }

    public void pay(Activity activity, final PayParams params) {
        ServerApi.createOrder(params, new DataCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder order) {
                setPending(order.result, true);
                if (channelPays) {
                    paidTotal += params.getPrice() * params.getBuyNum();
                    JSONObject paid = new JSONObject();
                    paid.put("orderID", order.result);
                    paid.put("productId", params.getProductId());
                    listener.onPayResult(10, paid.toJSONString());
                } else {
                    listener.onPayResult(11, "not paid.");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onPayResult(11, "order failed.code=" + code + ",msg=" + msg);
            }
        });
    }

    public void checkPay(final AresPayListener payListener) {
        for (final String orderId : pending()) {
            ServerApi.checkPayResult(orderId, new DataCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    setPending(orderId, false);
                    payListener.onResult(10, msg);
                }

                @Override
                public void onFailed(int code, String msg) {
                    payListener.onResult(code, msg);
                }
            });
        }
    }

    /**
     * Takes the order off the ones checkPay asks about: the game has its goods.
     */
    public void confirmOrder(String orderId) {
        setPending(orderId, false);
    }

    /**
     * What the channel stand-in has been paid in this run, in yuan.
     */
    public int getPaidTotal() {
        return paidTotal;
    }

    /**
     * The platform's exit flow: the game's activity ends.
     */
    public void exitSDK() {
        Log.d(TAG, "exitSDK");
        if (activity != null) {
            activity.finish();
        }
    }

    private SharedPreferences prefs() {
        return AresSDK.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized Set<String> pending() {
        return new HashSet<>(prefs().getStringSet(PENDING, new HashSet<String>()));
    }

    private synchronized void setPending(String orderId, boolean isPending) {
        Set<String> orders = pending();
        if (isPending) {
            orders.add(orderId);
        } else {
            orders.remove(orderId);
        }
        prefs().edit().putStringSet(PENDING, orders).apply();
    }
}
