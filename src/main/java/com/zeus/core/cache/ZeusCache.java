package com.zeus.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data the SDK holds from its server while the app runs. Keys of one kind share a prefix,
 * so that each kind can be cleared on its own.
 */
public class ZeusCache {
    /**
     * Each prefix ends in ".", so "config." cannot match a key such as "configX".
     */
    public static final String CONFIG = "config.";
    public static final String SESSION = "session.";
    public static final String STORAGE = "storage.";
    public static final String STATS = "stats.";

    private static final ZeusCache instance = new ZeusCache();
    /**
     * ConcurrentHashMap takes no null values, so putString turns a null into a removal.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static ZeusCache getInstance() {
        return instance;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void clear(String prefix) {
        // ConcurrentHashMap lets keys be removed while its key set is iterated, with no
        // ConcurrentModificationException. A key added during the loop may or may not be cleared.
        for (String key : values.keySet()) {
            if (key.startsWith(prefix)) {
                values.remove(key);
            }
        }
    }
}
