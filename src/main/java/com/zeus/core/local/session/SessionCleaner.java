package com.zeus.core.local.session;

import com.zeus.core.cache.ZeusCache;

/**
 * Clears the data the SDK holds of the last user's session.
 */
public class SessionCleaner {

    public static void clear() {
        // This includes USER_PORTRAIT. LoginCache's token lives in preferences and stays.
        ZeusCache.getInstance().clear(ZeusCache.SESSION);
    }
}
