/*
 * Fetches two pieces of server data asynchronously and stores them in the shared ZeusCache. The
 * SDK entry goes under a CONFIG-prefixed key, with its ETag under a key derived from the entry
 * URL, and the user portrait goes under a SESSION-prefixed key, so ConfigCleaner and
 * SessionCleaner can each drop their own kind. loadData starts both requests without waiting; they
 * finish independently, and a failure of one does not stop the other.
 */
package com.zeus.core.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.network.api.ServerApi;
import com.zeus.core.network.api.UrlProvider;
import com.zeus.core.utils.LogUtils;

/**
 * Loads the SDK's server data into ZeusCache: the SDK entry (config) and the user's portrait
 * (session).
 */
public class CacheLoader {
    private static final String TAG = "com.zeus.core.cache.CacheLoader";
    /**
     * The CONFIG prefix makes ZeusCache.clear(CONFIG) remove this key along with the rest of the
     * config.
     */
    public static final String ZEUS_ENTRY = ZeusCache.CONFIG + "zeus_entry";
    public static final String USER_PORTRAIT = ZeusCache.SESSION + "user_portrait";

    private static final CacheLoader instance = new CacheLoader();

    public static CacheLoader getInstance() {
        return instance;
    }

    /**
     * Where the entry's ETag is kept: the key that ServerApi.loadZeusEntry reads.
     */
    public static String entryTagKey() {
        // Derived from the URL text, so the same URL always maps to the same key; the key has no
        // ZeusCache prefix, which is why ConfigCleaner removes it separately.
        return String.valueOf(UrlProvider.getUrl("load_zeus_entry").hashCode());
    }

    public void loadData() {
        ServerApi.loadZeusEntry(new RequestCallback() {
            @Override
            public void onSuccess(Object responseData) {
                try {
                    // A body that fails to parse lands in the catch below and leaves the cache
                    // unchanged.
                    JSONObject ret = JSON.parseObject((String) responseData);
                    ZeusCache.getInstance().putString(entryTagKey(), ret.getString("etag"));
                    // A missing "data" field arrives as null, which putString treats as removing
                    // the key.
                    ZeusCache.getInstance().putString(ZEUS_ENTRY, ret.getString("data"));
                } catch (Exception e) {
                    LogUtils.e(TAG, "Bad zeus entry", e);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "Load zeus entry failed.code=" + code + ",msg=" + msg);
            }
        });
        ServerApi.loadUserPortrait(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stored as serialized JSON text because ZeusCache holds only strings.
                ZeusCache.getInstance().putString(USER_PORTRAIT, data.toJSONString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "Load user portrait failed.code=" + code + ",msg=" + msg);
            }
        });
    }
}
