/*
 * Checks the account layer against the test server: auto login and cache renewal, third-party
 * login, signed order creation, authentication, redeem codes, pay result checks and the channel
 * push proxy. Each test starts the game or drives LoginManager and ServerApi directly, passes a
 * Got callback, waits on it, and then checks its code, msg or data against LoginCache, ZeusCache,
 * the requests the server received and the logged lines. Several tests change the shared AppConfig
 * (autoLogin, server, plugins) partway through, so the order of steps inside each method matters.
 */
package com.zeus.sdk.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welsatec.ladder.GameActivity;
import com.welsatec.ladder.GameTestBase;
import com.zeus.core.cache.CacheLoader;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.network.crypto.Md5Utils;
import com.zeus.core.network.unlock.UnlockHelper;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.channel.ChannelPushProxy;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.account.login.LoginCache;
import com.zeus.sdk.account.pay.PayOrder;
import com.zeus.sdk.config.AppConfig;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends GameTestBase {

    /**
     * The application AresSDK holds, which AresPlatform.init sets; before that it is null.
     */
    private static Context context() {
        return AresSDK.getInstance().getApplicationContext();
    }

    @Test
    public void autoLoginKeepsTheTokenAndRenewsTheCaches() {
        // Starting the game runs AresPlatform.init, which calls LoginManager.autoLogin, so the
        // player is logged in without any further call.
        launch();
        assertTrue(LoginManager.isLoggedIn());
        // The game's "Ladder" log must carry the login result as JSON built from the cached token
        // and user id, so the game was told of the same login that LoginCache holds.
        assertTrue(logs("Ladder").contains("data:{\"suc\":true,\"token\":\"" + LoginCache.getToken(context())
                + "\",\"userID\":" + LoginCache.getUserId(context()) + "}"));
        // Waits for both caches that are filled after a login, so the entries planted below are
        // not mixed up with a login still in progress.
        await(() -> ZeusCache.getInstance().getString(CacheLoader.ZEUS_ENTRY) != null
                && ZeusCache.getInstance().getString(CacheLoader.USER_PORTRAIT) != null);

        // Plants one entry with the suffix "old" in each per-user kind; a renewed login must
        // remove all three.
        for (String kind : new String[]{ZeusCache.SESSION, ZeusCache.STORAGE, ZeusCache.STATS}) {
            ZeusCache.getInstance().putString(kind + "old", "x");
        }
        LoginManager.autoLogin();
        await(() -> logs("com.zeus.sdk.account.LoginManager").size() == 2);
        assertNull(ZeusCache.getInstance().getString(ZeusCache.SESSION + "old"));
        assertNull(ZeusCache.getInstance().getString(ZeusCache.STORAGE + "old"));
        assertNull(ZeusCache.getInstance().getString(ZeusCache.STATS + "old"));
        // Clearing the caches leaves the LoginCache token in place.
        assertNotNull(LoginCache.getToken(context()));

        // With autoLogin off, the call must send no user_login request, so the count taken before
        // the call must match the count after settle().
        AppConfig.getConfig().put("autoLogin", false);
        int sent = server.received("user_login").size();
        LoginManager.autoLogin();
        settle();
        assertEquals(sent, server.received("user_login").size());

        AppConfig.getConfig().put("autoLogin", true);
        // Points the SDK at a port where no server is expected to answer, so the login fails and
        // the player ends up logged out.
        AppConfig.getConfig().put("server", "https://localhost:1/");
        LoginManager.autoLogin();
        await(() -> logs("com.zeus.sdk.account.LoginManager").contains("Login failed, Do nothing"));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void thirdPartyLoginNeedsTheUserInfo() {
        launch();
        Got<AresToken> login = new Got<>();
        // The SDK user id is the platform and openid joined by a colon, "qq:openid-7", and the
        // name is "player" followed by the user id.
        LoginManager.thirdPartyLogin("ticket", "openid-7", "qq", "{\"vip\":1}", login);
        AresToken token = login.await().data;
        assertTrue(token.isSuc());
        assertEquals("qq:openid-7", token.getSdkUserID());
        assertEquals("player" + token.getUserID(), token.getUserName());
        assertEquals("{\"vip\":1}", token.getExtension());
        assertEquals(LoginCache.getToken(context()), token.getToken());
        assertTrue(LoginManager.isLoggedIn());

        Got<AresToken> nameless = new Got<>();
        // Empty user info is refused with code -1 and also drops the login made just before.
        LoginManager.thirdPartyLogin("ticket", "openid-7", "qq", "", nameless);
        assertEquals(Integer.valueOf(-1), nameless.await().code);
        assertFalse(LoginManager.isLoggedIn());

        // The one-element array lets the anonymous callback record a value; it shows that the
        // logged-in state is already set when onSuccess runs.
        boolean[] loggedInOnSuccess = new boolean[1];
        Got<AresToken> again = new Got<AresToken>() {
            @Override
            public void onSuccess(AresToken data) {
                loggedInOnSuccess[0] = LoginManager.isLoggedIn();
                super.onSuccess(data);
            }
        };
        LoginManager.thirdPartyLogin("ticket", "openid-7", "qq", "{\"vip\":1}", again);
        again.await();
        assertTrue(loggedInOnSuccess[0]);
    }

    @Test
    public void ordersNeedALoginAndAreSigned() throws Exception {
        // autoLogin is off before the activity is set up, so no one is logged in and createOrder
        // is refused with code 7 and a null message.
        AppConfig.getConfig().put("autoLogin", false);
        game = Robolectric.buildActivity(GameActivity.class).setup();
        Got<PayOrder> refused = new Got<>();
        ServerApi.createOrder(params(), refused);
        assertEquals(Integer.valueOf(7), refused.code);
        assertNull(refused.msg);

        AppConfig.getConfig().put("autoLogin", true);
        LoginManager.autoLogin();
        await(() -> LoginCache.getToken(context()) != null);
        PayOrder order = order();
        assertEquals(server.lastOrderId(), order.result);
        // Expected signing input: the order's fields as key=value in alphabetical key order,
        // joined by &. money=1200 comes from price 6 × buyNum 2 = 12 yuan, written as 1200. The
        // fields params() leaves unset appear empty.
        String sorted = "channelID=1&devOrderID=&extension=&money=1200&orderID=&productDesc=获得90个尺子"
                + "&productID=2&productName=中型尺子礼包&signType=md5";
        List<String> sent = server.received("payment_order");
        // The sign sent with the latest payment_order request must be the MD5 of that string after
        // UTF-8 URL encoding.
        assertEquals(Md5Utils.md5(URLEncoder.encode(sorted, "UTF-8")),
                JSON.parseObject(sent.get(sent.size() - 1)).getString("sign"));
    }

    @Test
    public void authenticateAnswersForTheDevicesUser() {
        launch();
        Got<AresToken> auth = new Got<>();
        // authenticate answers with the cached user's id and returns the extension it was given.
        ServerApi.authenticate("ext", auth);
        assertEquals(LoginCache.getUserId(context()), auth.await().data.getUserID());
        assertEquals("ext", auth.data.getExtension());
    }

    @Test
    public void redeemCodesFollowTheirRules() {
        launch();
        // Codes of 0, 4, 6 and 11 characters each get code 1104, while the 5- and 14-character
        // codes below reach the server.
        for (String malformed : new String[]{"", "abcd", "abcdef", "abcdefghijk"}) {
            Got<String> got = new Got<>();
            ServerApi.redeemCode(malformed, null, got);
            assertEquals(Integer.valueOf(1104), got.code);
        }
        // An unknown code of a valid form returns the server's message.
        assertEquals("兑换码无效", redeem("ABCDE").await().msg);
        server.registerCode("GIFT-0000-0001", "coins");
        assertEquals("coins", redeem("GIFT-0000-0001").await().data);

        // An open_all reward sets UnlockHelper.ALL in UnlockHelper.PREFS; the test waits on that
        // flag rather than on the callback.
        server.registerCode("OPENS", "open_all");
        Got<String> unlock = redeem("OPENS");
        await(() -> context().getSharedPreferences(UnlockHelper.PREFS, 0).getBoolean(UnlockHelper.ALL, false));
        Got<String> userId = redeem("user_id");
        settle();
        // Neither special code calls its callback; "user_id" shows the user id as a toast.
        assertFalse(unlock.done || userId.done);
        assertEquals(String.valueOf(LoginCache.getUserId(context())), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPayResultAsksTheServerAboutTheOrder() {
        launch();
        String orderId = order().result;
        Got<String> unpaid = new Got<>();
        ServerApi.checkPayResult(orderId, unpaid);
        // An order that has not been paid answers with code 112; once the server marks it paid,
        // the data is JSON that carries the same orderID.
        assertEquals(Integer.valueOf(112), unpaid.await().code);
        server.registerPaid(orderId);
        Got<String> paid = new Got<>();
        ServerApi.checkPayResult(orderId, paid);
        assertEquals(orderId, JSON.parseObject(paid.await().data).getString("orderID"));
    }

    @Test
    public void channelPushReachesTheConfiguredPlugin() throws Exception {
        GameActivity activity = launch();
        // The proxy was set up at launch with the StandInPush plugin named in the config, so each
        // call is forwarded and StandInPush logs init followed by these five calls in order.
        IPush push = ChannelPushProxy.getInstance();
        push.enablePush();
        push.disablePush();
        push.setPushListener(null);
        assertEquals(PushChannel.NONE, push.getPushChannel());
        push.destroy();
        List<String> calls = Arrays.asList("init", "enablePush", "disablePush", "setPushListener", "getPushChannel",
                "destroy");
        assertEquals(calls, logs("StandInPush"));

        // With plugins removed, a new proxy built by reflection (bypassing the singleton) has no
        // plugin: it reports NONE and forwards nothing, so the StandInPush log stays the same.
        AppConfig.getConfig().remove("plugins");
        Constructor<ChannelPushProxy> constructor = ChannelPushProxy.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        IPush bare = constructor.newInstance();
        bare.init(activity);
        bare.enablePush();
        assertEquals(PushChannel.NONE, bare.getPushChannel());
        bare.destroy();
        assertEquals(calls, logs("StandInPush"));
    }

    /**
     * Passes "" as the second argument, whereas the malformed-code loop passes null.
     */
    private static Got<String> redeem(String code) {
        Got<String> got = new Got<>();
        ServerApi.redeemCode(code, "", got);
        return got;
    }

    private static PayOrder order() {
        Got<PayOrder> order = new Got<>();
        ServerApi.createOrder(params(), order);
        return order.await().data;
    }

    /**
     * The price is in yuan: 6 × 2 items gives the 12 yuan sent as money=1200 in the signed order.
     */
    private static PayParams params() {
        PayParams params = new PayParams();
        params.setProductId("2");
        params.setPrice(6);
        params.setBuyNum(2);
        params.setProductName("中型尺子礼包");
        params.setProductDesc("获得90个尺子");
        return params;
    }
}
