package com.zeus.sdk.plugin.ifc;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Part of the SDK front stand-in: the application's events, as the SDK hands them on.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyTrimMemory(int level);

    void onProxyConfigurationChanged(Configuration configuration);

    void onProxyLowMemory();

    void onProxyTerminate();

    void onProxyAttachBaseContext(Context context);
}
