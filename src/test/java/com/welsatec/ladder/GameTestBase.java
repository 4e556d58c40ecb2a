/*
 * Gives the game tests their shared Robolectric setup. Before each test it starts a fresh SDK
 * server, clears the recorded engine calls, turns channel payment off and mounts storage. After
 * each test it restores the app config from a JSON snapshot taken when the test object was built.
 * Tests call launch() to bring up GameActivity, then observe through engine() and logs(), waiting
 * with await() for things that must happen and with settle() for things that must not.
 */
package com.welsatec.ladder;

import android.os.Environment;
import android.os.Looper;

import com.welsatec.engine.EngineCalls;
import com.zeus.core.callback.RequestCallback;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.config.AppConfig;
import com.zeus.stub.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs GameActivity as the program joins it, against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Started anew before each test; tests register paid orders and codes on it and read what it
     * received.
     */
    protected SdkServer server;
    /**
     * Controller of the latest launch, used to step the lifecycle; each launch replaces it.
     */
    protected ActivityController<GameActivity> game;
    /**
     * Snapshot taken when JUnit builds the instance, before any test edits the config;
     * restoreSettings puts it back.
     */
    private final String settings = AppConfig.getConfig().toJSONString();

    @Before
    public void startServer() throws Exception {
        server = SdkServer.start();
        EngineCalls.clear();
        AresPlatform.setChannelPays(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void restoreSettings() {
        // Clearing first also drops keys that a test added, not only the ones it changed.
        AppConfig.getConfig().clear();
        AppConfig.getConfig().putAll(com.alibaba.fastjson.JSON.parseObject(settings));
    }

    /** Starts the game (create, start, resume) and waits for its SDK login. */
    protected GameActivity launch() {
        // setup runs create, start, resume and visible; the wait then looks for the success line
        // under the login manager's log tag.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        await(() -> logs("com.zeus.sdk.account.LoginManager").contains("Login success."));
        return game.get();
    }

    protected static void await(BooleanSupplier condition) {
        // Ten-second limit. Each round runs the main looper and sleeps 20 ms, so results from
        // network threads have time to arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(20);
        }
    }

    /** Lets the main looper and the network run a moment, for what must not happen. */
    protected static void settle() {
        // Ten rounds of 30 ms, about 300 ms plus looper work, with no condition that stops early.
        for (int i = 0; i < 10; i++) {
            idle(30);
        }
    }

    private static void idle(long millis) {
        // Main-looper tasks run only when they are idled here, so results posted from other
        // threads are delivered in these calls.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    protected static List<String> engine() {
        return EngineCalls.all();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text of each entry, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Records what a callback got. */
    public static class Got<T> implements DataCallback<T> {
        /**
         * The fields are volatile because the callback may run on a different thread from the test
         * that waits on it.
         */
        public volatile T data;
        public volatile Integer code;
        public volatile String msg;
        /**
         * Written last in both callbacks, so once await sees it true, the data or the code and
         * message are already visible.
         */
        public volatile boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        public Got<T> await() {
            // Returns this, so a test can chain on to data, code or msg.
            GameTestBase.await(() -> done);
            return this;
        }
    }

    /**
     * The same recorder for APIs that take the request-callback type.
     */
    public static class GotRequest extends Got<Object> implements RequestCallback {
    }
}
