/*
 * Forwards every push call to a plugin object that init loads by reflection, using a class name
 * taken from the SDK's plugin table. Until init finds and builds that plugin, each forwarding
 * method does nothing and getPushChannel reports NONE, so callers can use the single shared proxy
 * at any time.
 */
package com.zeus.message.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.plugin.IPush;

import java.lang.reflect.InvocationTargetException;

public class ChannelPushProxy implements IPush {
    private static final String TAG = "com.zeus.message.channel.ChannelPushProxy";

    private IPush delegate;

    private ChannelPushProxy() {
    }

    /**
     * Builds the plugin through its public no-argument constructor. A missing class, a missing or
     * failing constructor, or an object that does not implement IPush all yield null, and checked
     * reflection errors are only printed.
     */
    private static IPush createPlugin(String className) {
        IPush result = null;
        try {
            Class<?> classObj = Class.forName(className);
            Object instance = classObj.getConstructor().newInstance();
            if (instance instanceof IPush) {
                result = (IPush) instance;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static ChannelPushProxy instance = null;
    private static final Object LOCK = new Object();

    /**
     * Creates the proxy on the first call. The second null check inside the lock stops a thread
     * that waited on the lock from creating another instance after the first one was stored.
     */
    public static IPush getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ChannelPushProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public void disablePush() {
        if (delegate != null) {
            delegate.disablePush();
        }
    }

    @Override
    public void enablePush() {
        if (delegate != null) {
            delegate.enablePush();
        }
    }

    @Override
    public PushChannel getPushChannel() {
        if (delegate != null) {
            return delegate.getPushChannel();
        }
        return PushChannel.NONE;
    }

    @Override
    public void init(Activity activity) {
        // 5 selects the channel push plugin class name
        String className = ZeusSDK.getInstance().getPlugin(5);
        LogUtils.d(TAG, "Channel push init."+className);
        // An empty or null name skips loading, which leaves any earlier delegate in place.
        if (!TextUtils.isEmpty(className)) {
            // Each init with a name replaces the delegate. A failed load sets it to null, so every
            // later forwarding call becomes a no-op.
            delegate = createPlugin(className);
            if (delegate != null) {
                delegate.init(activity);
            }
        } else {
            LogUtils.w(TAG, "Channel push plugin is null.");
        }
    }

    @Override
    public void setPushListener(IPush.OnPushListener listener) {
        if (delegate != null) {
            delegate.setPushListener(listener);
        }
    }
}
