/*
 * Wraps the core network calls for ordering, user authentication, redeem codes and payment checks.
 * It turns their replies into the account layer's own result types and passes failure codes and
 * messages through unchanged. createOrder needs a stored login token and signs its parameter map
 * before sending. redeemCode checks the code's length locally and moves server outcomes onto the
 * main thread. createOrder, redeemCode and checkPayResult throw on a null callback, while
 * authenticate accepts one and simply skips notification.
 */
package com.zeus.sdk.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.network.unlock.UnlockHelper;
import com.zeus.core.network.crypto.Md5Utils;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.account.pay.PayOrder;
import com.zeus.sdk.account.login.LoginCache;
import com.zeus.sdk.config.AppConfig;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;
import com.zeus.sdk.tools.MapSignature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ServerApi {

    private static final String TAG = "com.zeus.sdk.account.ServerApi";

    public static void createOrder(PayParams payParams, final DataCallback<PayOrder> callback) {
        // Because of this throw, the callback null checks inside the inner callback below always
        // pass.
        if (null == callback) {
            throw new NullPointerException("DataCallback cannot be null!");
        }
        String token = LoginCache.getToken(AresSDK.getInstance().getApplicationContext());
        // Without a stored token, the order is refused locally with code 7 and a null message, and
        // no request is sent.
        if (TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "The user not logined. the token is null");
            callback.onFailed(7, null);
            return;
        }
        // Captured so the order id can be paired with the server reply inside the asynchronous
        // callback.
        final String orderId = payParams.getOrderID();

        Map params = new HashMap();
        params.put("channelID", AppConfig.getChannelId() + "");
        params.put("orderID", payParams.getOrderID());
        params.put("devOrderID", payParams.getDevOrderId());
        params.put("productID", payParams.getProductId());
        params.put("productName", payParams.getProductName());
        params.put("productDesc", payParams.getProductDesc());
        // The amount is sent in hundredths of the price unit times the quantity. For example,
        // price 6 and quantity 2 give 6 × 100 × 2 = 1200.
        params.put("money", (payParams.getPrice() * 100 * payParams.getBuyNum()) + "");
        params.put("extension", payParams.getExtraMessage());
        params.put("signType", "md5");

        // The signature covers every field put above, including signType, but not sign itself,
        // which is added only after hashing. The sorted string is URL-encoded as UTF-8, MD5-hashed
        // and lowercased.
        String signStr = MapSignature.buildSortedStr(params);
        String sign = null;
        try {
            sign = URLEncoder.encode(signStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "UnsupportedEncodingException", e);
        }
        LogUtils.d(TAG, "The encoded getOrderID sign is " + sign);
        sign = Md5Utils.md5(sign).toLowerCase();
        LogUtils.d(TAG, "sign is " + sign);
        params.put("sign", sign);
        // fastjson converts the map, sign included, into the JSONObject body for the core order
        // request.
        JSONObject json = (JSONObject) JSON.toJSON(params);
        LogUtils.d(TAG, "unifyOrder:" + json.toString());
        com.zeus.core.network.api.ServerApi.createPaymentOrder(json, new DataCallback<String>() {
            public void handleOrderResult(String result) {
                PayOrder payOrder = new PayOrder(orderId, result);
                LogUtils.d(TAG, "result:" + payOrder.getDescription());
                if (callback != null) {
                    callback.onSuccess(payOrder);
                }

            }

            @Override
            public void onSuccess(String dataResult) {
                handleOrderResult(dataResult);
            }

            @Override
            public void onFailed(int stateCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailed(stateCode, errorInfo);
                }
            }
        });
    }

    public static void authenticate(String extension, final DataCallback<AresToken> callback) {
        // The stamp identifies the app, the channel and the device, along with the caller's
        // extension data.
        JSONObject stamp = new JSONObject();
        String appId = AppConfig.getAppId() + "";
        String channelId = AppConfig.getChannelId() + "";
        stamp.put("appID", appId);
        stamp.put("channelID", channelId);
        stamp.put("extension", extension);
        String deviceId = DeviceUtils.getDeviceId(AresSDK.getInstance().getApplicationContext());
        stamp.put("deviceID", deviceId);
        com.zeus.core.network.api.ServerApi.userAuth(stamp, new DataCallback<JSONObject>() {
            public void handleTokenResult(JSONObject result) {
                // fastjson's getLongValue yields 0 when userID is absent, so a reply without it
                // still builds a token, with user id 0.
                AresToken aresToken = new AresToken(Long.valueOf(result.getLongValue("userID")), result.getString("sdkUserID"),
                        result.getString("sdkUserName"), result.getString("token"), result.getString("extension"));
                if (callback != null) {
                    callback.onSuccess(aresToken);
                }
            }

            @Override
            public void onSuccess(JSONObject dataResult) {
                handleTokenResult(dataResult);
            }

            @Override
            public void onFailed(int stateCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailed(stateCode, errorInfo);
                }
            }
        });
    }

    public static void redeemCode(String code, String extension, final DataCallback<String> callback) {
        if (null == callback) {
            throw new NullPointerException("DataCallback cannot be null!");
        }
        // Internal code: shows the current user id instead of redeeming
        if (!TextUtils.isEmpty(code) && code.equals("user_id")) {
            // This path returns without ever calling the callback. It also shows nothing when no
            // user is logged in or the user id is null.
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Long userId = AresSDK.getInstance().getAresUserId();
                    if (LoginManager.isLoggedIn() && userId != null) {
                        InnerTools.tip(String.valueOf(userId));
                    }
                }
            });
            return;
        }
        LogUtils.d(TAG, "start check redeem code:" + code);
        CPDebugLogUtils.d("start check redeem code:"+code);
        // Only codes of exactly 5 characters or at least 12 reach the server. A 5-character code
        // is sent, while an 8-character or empty code fails locally with 1104.
        if (!TextUtils.isEmpty(code) && (code.length() == 5 || code.length() >= 12)) {
            com.zeus.core.network.api.ServerApi.useRedeemCode(code, extension, new DataCallback<String>() {
                public void handleRedeemSuccess(final String productId) {
                    // Both success and failure are handled on the main thread, so the callback and
                    // the on-screen tip run there.
                    AresSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The product id open_all unlocks everything and does not call the
                            // caller's callback.
                            if("open_all".equals(productId)) {
                                UnlockHelper.unlockAll();
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(productId);
                                }
                                // The success tip appears only when InnerTools.isNeedPackage
                                // returns true, and the failure tip below follows the same rule.
                                if (InnerTools.isNeedPackage()) {
                                    InnerTools.tip("兑换码使用成功，productId为" + productId);
                                }
                                CPDebugLogUtils.d("check redeem code success:"+productId);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String dataResult) {
                    handleRedeemSuccess(dataResult);
                }

                @Override
                public void onFailed(final int code, final String msg) {
                    AresSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(code, msg);
                            }
                            if (InnerTools.isNeedPackage()) {
                                InnerTools.tip("兑换码使用失败，code=" + code + ",msg=" + msg);
                            }
                            CPDebugLogUtils.d("check redeem code failed:code=" + code + ",msg=" + msg);
                        }
                    });
                }
            });
        } else {
            // The format failure is reported directly on the calling thread, unlike the server
            // outcomes above.
            callback.onFailed(1104, "兑换码格式错误");
        }

    }

    /**
     * Passes the pay callback info to the server unchanged and relays the outcome to callback on
     * whatever thread the core call uses.
     */
    public static void checkPayResult(String payCallbackInfo, final DataCallback<String> callback) {
        if (null == callback) {
            throw new NullPointerException("DataCallback cannot be null!");
        }
        LogUtils.d(TAG, "Start check PayCallback:" + payCallbackInfo);
        com.zeus.core.network.api.ServerApi.checkPayResult(payCallbackInfo, new DataCallback<String>() {
            @Override
            public void onSuccess(String dataResult) {
                handleCheckSuccess(dataResult);
            }

            public void handleCheckSuccess(String resultInfo) {
                callback.onSuccess(resultInfo);
            }

            @Override
            public void onFailed(int stateCode, String errorInfo) {
                callback.onFailed(stateCode, errorInfo);
            }
        });
    }
}
