/*
 * A push plugin's lifecycle: init with the activity, switch push on or off, attach a listener,
 * report its channel, then destroy.
 */
package com.zeus.message.api.plugin;

import android.app.Activity;

import com.zeus.message.api.PushChannel;

/**
 * A push service plugin.
 */
public interface IPush {

    void init(Activity activity);

    void enablePush();

    void disablePush();

    void setPushListener(OnPushListener listener);

    PushChannel getPushChannel();

    void destroy();

    /**
     * A marker type that declares no methods.
     */
    interface OnPushListener {
    }
}
