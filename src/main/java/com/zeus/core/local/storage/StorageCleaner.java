package com.zeus.core.local.storage;

import com.zeus.core.cache.ZeusCache;

/**
 * Clears the data the SDK has stored for the game.
 */
public class StorageCleaner {

    public static void clear() {
        // Only STORAGE keys are cleared; config, session and stats entries stay.
        ZeusCache.getInstance().clear(ZeusCache.STORAGE);
    }
}
