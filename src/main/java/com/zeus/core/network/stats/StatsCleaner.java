package com.zeus.core.network.stats;

import com.zeus.core.cache.ZeusCache;

/**
 * Clears the statistics the SDK holds.
 */
public class StatsCleaner {

    public static void clear() {
        // Only STATS keys are cleared.
        ZeusCache.getInstance().clear(ZeusCache.STATS);
    }
}
