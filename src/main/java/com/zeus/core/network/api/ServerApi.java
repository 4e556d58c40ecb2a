/*
 * Wraps each backend call as a static method that looks up its endpoint by key through
 * UrlProvider, sends a GET or POST, and turns the JSON reply into calls on the caller's callback.
 * Each anonymous RequestCallback passes onSuccess on to handleResponse by casting the body to
 * String, and forwards onFailed with the transport's code and message. Replies are read as an
 * object with a Boolean success plus a data or message field. The device, location, app and
 * crack-info uploads only log the outcome. When the URL is empty, the method returns without
 * sending a request or calling back.
 */
package com.zeus.core.network.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.network.info.AppSignUtils;
import com.zeus.core.network.info.DeviceIdUtils;
import com.zeus.core.utils.DeviceInfoUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.account.login.LoginResult;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ServerApi {

    private static final String TAG = "com.zeus.core.network.api.ServerApi";

    /**
     * 上报信息
     */
    public static void uploadDeviceInfo(String jsonString) {
        // The endpoint is looked up by key on every call. An empty result for "upload_device_info"
        // means the report is skipped without any log line.
        String url = UrlProvider.getUrl("upload_device_info");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, jsonString, new RequestCallback() {
                // This callback only logs. A null body is logged as an error, and a parse failure
                // or a null parsed object is caught by the catch-all, so nothing reaches the
                // caller.
                public void handleResponse(String responseData) {
                    try {
                        if (responseData != null) {
                            JSONObject ret = JSON.parseObject(responseData);
                            // success is only logged. Its value, even null, changes nothing.
                            Boolean success = ret.getBoolean("success");
                            LogUtils.d(TAG, "Upload device info result:" + success);
                        } else {
                            LogUtils.e(TAG, "Upload device info failed,response is null.");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "JSONException", e);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.w(TAG, "Upload device info failed.code=" + code + ",msg=" + msg);
                }

                @Override
                public void onSuccess(Object responseData) {
                    // The cast expects the stack to deliver the body as a String. Any other type
                    // throws ClassCastException here, and the same pattern recurs in every handler
                    // below.
                    handleResponse((String) responseData);
                }
            });
        }
    }

    public static void login(String checksum, final DataCallback<LoginResult> callback) {
        String url = UrlProvider.getUrl("user_login");
        if (!TextUtils.isEmpty(url)) {
            // The checksum goes into the query string exactly as given, with no URL encoding, and
            // the POST body is null.
            UrlProvider.post(url + "?checksum=" + checksum, null, new RequestCallback() {
                public void handleResponse(String responseData) {
                    if (responseData != null) {
                        try {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            LogUtils.d(TAG, "Login result:" + success);
                            // success is a Boolean, so a missing field gives null. The null check
                            // sends that case to the failure branch with code 104 instead of
                            // throwing on unboxing.
                            if (success != null && success) {
                                JSONObject data = ret.getJSONObject("data");
                                // The token is copied from data after fromJson. If the reply has
                                // no data object, this path throws, and the catch reports code 105
                                // with the exception message.
                                LoginResult loginResult = LoginResult.fromJson(data);
                                loginResult.token = data.getString("token");
                                if (callback != null) {
                                    callback.onSuccess(loginResult);
                                }
                            } else {
                                // message may be null when the reply has no such field, and it is
                                // passed to onFailed as is.
                                final String message = ret.getString("message");
                                LogUtils.e(TAG, "Fail:" + message);
                                if (callback != null) {
                                    callback.onFailed(104, message);
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    } else {
                        if (callback != null) {
                            // A null body after a transport success is reported as 112, which
                            // keeps it apart from 105 for parse errors.
                            callback.onFailed(112, "response is null.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * data must be non-null, because toJSONString is called on it while the request is built,
     * outside any try.
     */
    public static void uploadPayLog(JSONObject data, final DataCallback callback) {
        String url = UrlProvider.getUrl("upload_pay_log");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, data.toJSONString(), new RequestCallback() {
                public void handleResponse(String s) {
                    // A null body calls neither onSuccess nor onFailed.
                    if (s != null) {
                        // Serialising a String with fastjson wraps it as a JSON string literal, so
                        // the log shows the body quoted and escaped.
                        LogUtils.d(TAG, "upload pay log response:" + JSON.toJSONString(s));
                        try {
                            final JSONObject js = JSON.parseObject(s);
                            final Boolean result = js.getBoolean("success");
                            if (result != null && result) {
                                if (callback != null) {
                                    // The value passed on is the text "true", the only value this
                                    // branch can see.
                                    callback.onSuccess("" + result);
                                }
                            } else {
                                if (callback != null) {
                                    // For example, {"success":false} gives onFailed(112,
                                    // "result=false"), and a reply without success gives
                                    // onFailed(112, "result=null").
                                    callback.onFailed(112, "result=" + result);
                                }
                            }
                            LogUtils.d(TAG, "upload pay log result:" + result);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Same reply mapping as uploadPayLog but without logging the raw body. data must be non-null
     * for the same reason.
     */
    public static void uploadPayEvent(JSONObject data, final DataCallback callback) {
        String url = UrlProvider.getUrl("upload_pay_event");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, data.toJSONString(), new RequestCallback() {
                public void handleResponse(String s) {
                    // As in uploadPayLog, a null body produces no callback at all.
                    if (s != null) {
                        try {
                            final JSONObject js = JSON.parseObject(s);
                            final Boolean result = js.getBoolean("success");
                            if (result != null && result) {
                                if (callback != null) {
                                    callback.onSuccess("" + result);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(112, "result=" + result);
                                }
                            }
                            LogUtils.d(TAG, "upload pay event result:" + result);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Posts the pay result JSON to the "upload_pay_result" endpoint. A true success gives
     * onSuccess("true"), false or missing gives 112, and a parse error gives 105.
     */
    public static void uploadPayResult(JSONObject data, final DataCallback callback) {
        String url = UrlProvider.getUrl("upload_pay_result");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, data.toJSONString(), new RequestCallback() {
                public void handleResponse(String s) {
                    // A null body is dropped silently here too.
                    if (s != null) {
                        try {
                            final JSONObject js = JSON.parseObject(s);
                            final Boolean result = js.getBoolean("success");
                            if (result != null && result) {
                                if (callback != null) {
                                    callback.onSuccess("" + result);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(112, "result=" + result);
                                }
                            }
                            LogUtils.d(TAG, "upload pay result:" + result);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Sends a conditional GET and passes the raw body on unparsed. The callback receives a String
     * on success, or the transport's code and message on failure.
     */
    public static void loadZeusEntry(final RequestCallback callback) {
        String url = UrlProvider.getUrl("load_zeus_entry");
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = new HashMap<>();
            // The stored tag is read from ZeusCache under the decimal text of url.hashCode(), so
            // each distinct URL reads its own entry.
            String etag = ZeusCache.getInstance().getString(String.valueOf(url.hashCode()));
            if (TextUtils.isEmpty(etag)) {
                // With no cached value the header still goes out carrying "abc", so the header map
                // always holds an If-None-Match entry.
                etag = "abc";
            }
            map.put("If-None-Match", etag);
            // The headers go through getWithHeaders, and the URL itself is sent unchanged.
            UrlProvider.getWithHeaders(url, map, new RequestCallback() {
                public void handleResponse(String s) {
                    // No JSON check is made here. Any non-null body reaches the caller, and a null
                    // body becomes onFailed(105, "request failed.").
                    if (s != null) {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(105, "request failed.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Only a reply whose success is true and which carries a data object reaches onSuccess.
     * success true without data gives 105, and success false or missing gives 112.
     */
    public static void loadUserPortrait(final Callback<JSONObject> callback) {
        String url = UrlProvider.getUrl("load_user_portrait");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.get(url, new RequestCallback() {
                public void handleResponse(String responseData) {
                    // The try also wraps the null check, so a parse failure is logged and turned
                    // into onFailed(105, e.getMessage()).
                    try {
                        if (responseData != null) {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            if (success != null && success) {
                                JSONObject data = ret.getJSONObject("data");
                                if (data != null) {
                                    if (callback != null) {
                                        callback.onSuccess(data);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(105, "data is null.");
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(112, "request failed.");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(105, "response is null.");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "JSONException", e);
                        if (callback != null) {
                            callback.onFailed(105, e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    public static void uploadLocationInfo(String jsonString) {
        String url = UrlProvider.getUrl("upload_location_info");
        // Skipped when the payload is empty as well. uploadDeviceInfo, by contrast, posts whatever
        // it is given.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(jsonString)) {
            UrlProvider.post(url, jsonString, new RequestCallback() {
                public void handleResponse(String responseData) {
                    try {
                        if (responseData != null) {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            LogUtils.d(TAG, "Upload location info result:" + success);
                        } else {
                            LogUtils.e(TAG, "Upload location info failed,response is null.");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "JSONException", e);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.w(TAG, "Upload location info failed.code=" + code + ",msg=" + msg);
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Returns quietly when there is no network. Otherwise it builds a JSON report of device
     * identifiers, the app signature and the caller's extra text, posts it, and only logs the
     * outcome.
     */
    public static void uploadCrackInfo(final String extra) {
        if (!InnerTools.isNetworkAvailable()) {
            return;
        }

        // Needs AresSDK to already hold an Application. This line runs before the try, so a
        // failure here reaches the caller.
        Context context = AresSDK.getInstance().getApplication().getApplicationContext();
        try {
            JSONObject jo = new JSONObject();
            // Any exception while gathering the identifiers or building the request is caught at
            // the end of the method and only logged.
            jo.put("deviceId", DeviceIdUtils.getDeviceId(context));
            jo.put("androidId", DeviceInfoUtils.getAndroidId(context));
            jo.put("imei", DeviceInfoUtils.getImei(context));
            jo.put("appSign", AppSignUtils.getAppSign(context));
            jo.put("extra", extra);
            LogUtils.d(TAG, "info:" + jo.toString());
            String url = UrlProvider.getUrl("upload_crack_info");
            if (!TextUtils.isEmpty(url)) {
                UrlProvider.post(url, jo.toJSONString(), new RequestCallback() {
                    public void handleResponse(String yopResponse) {
                        LogUtils.d(TAG, "upload info response." + yopResponse);
                        if (yopResponse != null) {
                            JSONObject jsonObject = JSON.parseObject(yopResponse);
                            boolean result = jsonObject.getBoolean("success");
                            if (result) {
                                LogUtils.d(TAG, "upload info success.");
                            } else {
                                LogUtils.w(TAG, "upload info failed.");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.w(TAG, "upload info failed.code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onSuccess(Object responseData) {
                        handleResponse((String) responseData);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "JSONException", e);
        }
    }

    /**
     * Posts the given JSON and, on success, hands the reply's data object on unchecked, so the
     * callback can receive null when the reply has none.
     */
    public static void userAuth(JSONObject jsonObject, final DataCallback<JSONObject> callback) {
        String url = UrlProvider.getUrl("user_auth");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, jsonObject.toJSONString(), new RequestCallback() {
                public void handleResponse(String responseData) {
                    if (responseData != null) {
                        try {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            if (success != null && success) {
                                JSONObject data = ret.getJSONObject("data");
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    // The failure text is the reply's message field, sent with
                                    // code 112.
                                    callback.onFailed(112,
                                            ret.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(112, "response is null.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Connectivity is checked before anything else. When offline, the caller gets onFailed(110, …)
     * with a user-facing message and no request is made.
     */
    public static void useRedeemCode(String cdKey, String params, final DataCallback<String> callback) {
        if (!InnerTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "use CDKEY,but network unavailable");
            if (callback != null) {
                callback.onFailed(110,
                        "兑换码使用失败，网络错误，请检查网络网络连接");
            }
            return;
        }

        if (TextUtils.isEmpty(params)) {
            // Null or empty params become "", so the extra parameter is always in the query. For
            // example, code ABC with no params gives ?code=ABC&extra=.
            params = "";
        }

        String url = UrlProvider.getUrl("use_redeem_code");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?code=" + URLEncoder.encode(cdKey, "utf-8")
                        + "&extra=" + URLEncoder.encode(params, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support. If this catch ever ran, the
                // URL would go out without the query, since the assignment would not have
                // happened.
                e.printStackTrace();
            }
            UrlProvider.get(url, new RequestCallback() {
                public void handleResponse(String responseData) {
                    if (responseData != null) {
                        try {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            String message = ret.getString("message");
                            // This log line shows both fields before the callback is chosen.
                            LogUtils.i(TAG, "Use redemptionCode," + success + "  " + message);
                            if (callback != null) {
                                // success is unboxed here only when a callback exists. A reply
                                // without it throws, and the catch turns that into onFailed(105,
                                // "数据异常:" plus the exception message). A false value gives
                                // onFailed(1102, message).
                                if (success) {
                                    callback.onSuccess(message);
                                } else {
                                    callback.onFailed(1102, message);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "JSONException", e);
                            if (callback != null) {
                                callback.onFailed(105, "数据异常:" + e.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(112, "response is null.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }


    public static void uploadAppInfoZip(String appInfo) {
        String url = UrlProvider.getUrl("upload_app_info_zip");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appInfo)) {
            Map<String, String> map = new HashMap<>();
            // This header declares the body as gzip-encoded, but this method passes appInfo to
            // postWithHeaders unchanged.
            map.put("Content-Encoding", "gzip");
            UrlProvider.postWithHeaders(url, appInfo, map,
                    new RequestCallback() {
                        public void handleResponse(String responseData) {
                            try {
                                if (responseData != null) {
                                    JSONObject ret = JSON
                                            .parseObject(responseData);
                                    Boolean success = ret.getBoolean("success");
                                    LogUtils.d(TAG, "Upload app info result:" + success);
                                } else {
                                    LogUtils.e(TAG, "Upload app info failed,response is null.");
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "JSONException", e);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtils.w(TAG, "Upload app info failed.code=" + code + ",msg=" + msg);
                        }

                        @Override
                        public void onSuccess(Object responseData) {
                            handleResponse((String) responseData);
                        }
                    });
        }
    }

    /**
     * On success, the reply's data field is read as text and handed on as the order id. A false or
     * missing success maps to 105 with the reply's message, the same code used for parse errors.
     */
    public static void createPaymentOrder(JSONObject data, final DataCallback<String> callback) {
        String url = UrlProvider.getUrl("payment_order");
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.post(url, data.toJSONString(), new RequestCallback() {
                public void handleResponse(String s) {
                    if (s != null) {
                        try {
                            final JSONObject js = JSON.parseObject(s);
                            final Boolean result = js.getBoolean("success");
                            if (result != null && result) {
                                // getString returns a non-string value as text, so a numeric data
                                // field still arrives as a String.
                                String payOrderId = js.getString("data");
                                if (callback != null) {
                                    callback.onSuccess(payOrderId);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(105, js.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed(105, e.getMessage());
                            }
                            LogUtils.e(TAG, "JSONException", e);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(112, "response is null.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }

    /**
     * Hands the caller's callback straight to UrlProvider.get, so the response arrives with no
     * JSON handling. An empty url is ignored without calling back.
     */
    public static void requestUrlAsync(final String url, final RequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.get(url, callback);
        }
    }

    /**
     * Same behaviour as requestUrlAsync.
     */
    public static void requestUrl(final String url, final RequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            UrlProvider.get(url, callback);
        }
    }

    /**
     * Asks the server for the result of an order. The reply's message field is what the callback
     * receives, on success and on failure.
     */
    public static void checkPayResult(String payOrderId, final DataCallback<String> callback) {
        // 获取支付接口地址
        String payUrl = UrlProvider.getUrl("check_pay_result");
        if (!TextUtils.isEmpty(payUrl)) {
            try {
                // The order id is URL-encoded. It must be non-null, because encode throws
                // NullPointerException on null and this catch only handles
                // UnsupportedEncodingException.
                payUrl = payUrl + "?orderId=" + URLEncoder.encode(payOrderId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UrlProvider.get(payUrl, new RequestCallback() {
                public void handleResponse(String responseData) {
                    try {
                        if (responseData != null) {
                            JSONObject ret = JSON.parseObject(responseData);
                            Boolean success = ret.getBoolean("success");
                            String message = ret.getString("message");
                            // A false or missing success gives onFailed(112, message).
                            if (success != null && success) {
                                if (callback != null) {
                                    callback.onSuccess(message);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(112, message);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(105, "response is null.");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "JSONException", e);
                        if (callback != null) {
                            // A parse error reports the fixed text "data error." instead of the
                            // exception message that the other handlers pass on.
                            callback.onFailed(105, "data error.");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(Object responseData) {
                    handleResponse((String) responseData);
                }
            });
        }
    }
}
