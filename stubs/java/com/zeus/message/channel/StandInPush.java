package com.zeus.message.channel;

import android.app.Activity;
import android.util.Log;

import com.zeus.message.api.PushChannel;
import com.zeus.message.api.plugin.IPush;

/**
 * Stand-in for the channel's push service plugin (the push service is not rebuilt here),
 * named in zeus_config.json: it logs each call under the tag StandInPush.
 */
public class StandInPush implements IPush {
    private static final String TAG = "StandInPush";

    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
    }

    @Override
    public void enablePush() {
        Log.d(TAG, "enablePush");
    }

    @Override
    public void disablePush() {
        Log.d(TAG, "disablePush");
    }

    @Override
    public void setPushListener(OnPushListener listener) {
        Log.d(TAG, "setPushListener");
    }

    @Override
    public PushChannel getPushChannel() {
        Log.d(TAG, "getPushChannel");
        return PushChannel.NONE;
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
