/*
 * Loads the JSON settings lazily from a classpath resource on first use and keeps the parsed
 * object for the rest of the process. The accessors below read typed fields from that object.
 */
package com.zeus.sdk.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's settings, read once from zeus_config.json shipped with the app.
 */
public class AppConfig {
    private static final String FILE = "/zeus_config.json";
    private static JSONObject config;

    /**
     * synchronized so that concurrent first calls parse the resource only once.
     */
    public static synchronized JSONObject getConfig() {
        if (config == null) {
            try (InputStream in = AppConfig.class.getResourceAsStream(FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in 4 KB chunks until the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("SDK settings missing: " + FILE, e);
            }
        }
        return config;
    }

    public static int getAppId() {
        // getIntValue gives 0 when the field is absent.
        return getConfig().getIntValue("appId");
    }

    public static int getChannelId() {
        return getConfig().getIntValue("channelId");
    }

    public static boolean isAutoLoginEnabled(Context context) {
        return getConfig().getBooleanValue("autoLogin");
    }
}
