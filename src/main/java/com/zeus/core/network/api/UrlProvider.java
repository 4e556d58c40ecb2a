/*
 * Builds server API URLs from the bundled settings and sends string requests through the
 * RequestManager queue. The four public senders differ only in method, body and headers, and all
 * go through send. send wraps the body as UTF-8 JSON and routes a response to callback.onSuccess,
 * or an error to callback.onFailed with either the HTTP status or NO_RESPONSE. Results arrive
 * asynchronously, and a null callback simply discards them.
 */
package com.zeus.core.network.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zeus.core.callback.RequestCallback;
import com.zeus.sdk.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK server's addresses, and the string requests sent to them through RequestManager.
 */
public final class UrlProvider {

    /**
     * Code given to onFailed when the request failed before any HTTP answer came back.
     */
    public static final int NO_RESPONSE = -1;

    /**
     * The URL of the server API named by key, or "" when the settings do not list it.
     */
    public static String getUrl(String key) {
        JSONObject config = AppConfig.getConfig();
        JSONArray apis = config.getJSONArray("apis");
        // The URL is the "server" value with the key appended. For example, a server value S and a
        // listed key load_zeus_entry give S followed by load_zeus_entry. Settings without "apis",
        // or without that key in it, give "".
        return apis != null && apis.contains(key) ? config.getString("server") + key : "";
    }

    public static void get(String url, RequestCallback callback) {
        send(Request.Method.GET, url, null, null, callback);
    }

    public static void post(String url, String body, RequestCallback callback) {
        send(Request.Method.POST, url, body, null, callback);
    }

    public static void getWithHeaders(String url, Map<String, String> headers, RequestCallback callback) {
        send(Request.Method.GET, url, null, headers, callback);
    }

    public static void postWithHeaders(String url, String body, Map<String, String> headers,
                                       RequestCallback callback) {
        send(Request.Method.POST, url, body, headers, callback);
    }

    private static void send(int method, String url, final String body, final Map<String, String> headers,
                             final RequestCallback callback) {
        // The listener hands the body on as unparsed text, so each caller does its own parsing.
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Volley leaves networkResponse null when no HTTP answer arrived, such as on a
                    // timeout or a connection error; that case is reported as NO_RESPONSE.
                    NetworkResponse response = error.networkResponse;
                    // The message falls back to the error's toString, so onFailed always receives
                    // a non-null msg.
                    callback.onFailed(response != null ? response.statusCode : NO_RESPONSE,
                            error.getMessage() != null ? error.getMessage() : error.toString());
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // GET callers pass no body, so null here makes Volley send none.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                // Returned for every request, including GETs that carry no body.
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Given headers replace Volley's defaults entirely instead of being merged with
                // them.
                return headers != null ? headers : super.getHeaders();
            }
        };
        // Adding to the queue returns at once; the listeners above run later.
        RequestManager.getInstance().add(request);
    }
}
