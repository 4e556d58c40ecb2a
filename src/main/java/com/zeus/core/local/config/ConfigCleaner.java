package com.zeus.core.local.config;

import com.zeus.core.cache.CacheLoader;
import com.zeus.core.cache.ZeusCache;

/**
 * Clears the server config the SDK holds, with the ETag it was loaded under.
 */
public class ConfigCleaner {

    public static void clear() {
        ZeusCache.getInstance().clear(ZeusCache.CONFIG);
        // The tag key has no CONFIG prefix, so clear(CONFIG) misses it and it is removed here.
        ZeusCache.getInstance().remove(CacheLoader.entryTagKey());
    }
}
