package com.zeus.core;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.config.AppConfig;

public class ZeusSDK {
    private static final ZeusSDK instance = new ZeusSDK();

    public static ZeusSDK getInstance() {
        return instance;
    }

    /**
     * The class name of the plugin of the given kind (5: channel push) from the settings, or null.
     */
    public String getPlugin(int kind) {
        // This throws IllegalStateException when the settings file is missing. Settings without
        // "plugins" give null.
        JSONObject plugins = AppConfig.getConfig().getJSONObject("plugins");
        // The kind is looked up as a decimal string key, so kind 5 reads "5".
        return plugins == null ? null : plugins.getString(String.valueOf(kind));
    }
}
