/*
 * Exercises the game's SDK glue through the JNI proxy entry points: purchases, ad placements, the
 * switches sent at game start, redeem codes, analytics and exit handling. Each test launches the
 * activity and fires requests or IAP starts from the proxy. It then checks the engine call log,
 * the SDK log tags and the bodies the server received at each endpoint. Several tests change the
 * app config or channel payment, and the base class resets both between tests.
 */
package com.welsatec.ladder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welsatec.util.JniProxy;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LadderSdkTest extends GameTestBase {

    @Test
    public void startReportsAPendingOrderOnceItIsPaid() {
        launch();
        // With channel payment off, product 3 ends as f 3 8 in the engine. The order, marked paid
        // on the server afterwards, must be reported on the next launch.
        JniProxy.onStartIap(3);
        await(() -> engine().contains("f 3 8"));
        String orderId = server.lastOrderId();
        server.registerPaid(orderId);
        // Destroying and relaunching makes the pending-order check run at start.
        game.pause().stop().destroy();
        launch();
        String paid = "OnConsole CheckPayOK ";
        await(() -> engine().stream().anyMatch(line -> line.startsWith(paid)));
        String order = engine().stream().filter(line -> line.startsWith(paid)).findFirst().get();
        // Compares parsed JSON, so the key order in the reported text does not matter.
        assertEquals(JSON.parseObject("{\"orderID\":\"" + orderId + "\",\"productId\":\"3\"}"),
                JSON.parseObject(order.substring(paid.length())));
    }

    @Test
    public void gameStartSendsTheSwitchesThenToday() {
        launch();
        // Cleared after launch, so the nine expected lines are the only ones counted.
        com.welsatec.engine.EngineCalls.clear();
        assertTrue(JniProxy.onGameRequest(10));
        await(() -> engine().size() == 9);
        assertEquals(Arrays.asList("OnConsole GameTest off", "OnConsole Frame off", "OnConsole GameIAP on",
                "OnConsole IfShowMarket on", "OnConsole IfShare on", "OnConsole IfRemovead  off",
                "OnConsole IfIncentive_ad on", "OnConsole Publish_channel official",
                "OnConsole GetDay " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())), engine());
    }

    @Test
    public void exitClosesAnOpenAdBeforeTheGame() {
        GameActivity activity = launch();
        // With an interstitial open, the first exit request closes it and leaves the game running;
        // only the second request finishes the activity.
        JniProxy.onShowInterstitial("home");
        JniProxy.onGameRequest(0);
        assertFalse(activity.isFinishing());
        JniProxy.onGameRequest(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketAwardShowsTheSigninInterstitial() {
        launch();
        JniProxy.onGameRequest(5);
        // Request 5 records both the Market console line and the signin interstitial in the engine
        // log.
        assertTrue(engine().containsAll(Arrays.asList("OnConsole Market ", "OnConsole Interstitial signin")));
    }

    @Test
    public void exchangeRedeemsTheTypedCode() {
        launch();
        // An unknown code fails with the server's message, which reaches both the engine and a
        // toast.
        exchange("BAD12");
        await(() -> engine().contains("OnConsole ExchangeFailed 兑换码无效"));
        assertEquals("兑换失败：兑换码无效", ShadowToast.getTextOfLatestToast());
        server.registerCode("GIFT-2026-0001", "100 coins");
        exchange("GIFT-2026-0001");
        await(() -> engine().contains("OnConsole ExchangeOK 100 coins"));
        // Counted after the success, so the blank code can be shown to send no further redeem
        // request.
        int sent = server.received("use_redeem_code").size();
        exchange(" ");
        assertEquals(sent, server.received("use_redeem_code").size());
    }

    @Test
    public void rewardedAdsReachTheEngine() {
        launch();
        JniProxy.onGameRequest(101);
        JniProxy.onGameRequest(24);
        JniProxy.onShowVideo("any");
        JniProxy.onShowInterstitial("end");
        assertTrue(JniProxy.onHasInterstitial("end") && JniProxy.onHasVideo("any"));
        // The last three engine lines come from request 24, the named video and the named
        // interstitial, in that order.
        assertEquals(Arrays.asList("OnConsole Video free", "OnConsole Video gift", "OnConsole Interstitial end"),
                engine().subList(engine().size() - 3, engine().size()));
    }

    @Test
    public void videoIsAvailableOnlyWithAdsIncentiveAndAPlacement() {
        launch();
        // Request 23 answers false before any placement is chosen and true after 102. It answers
        // false again once either the incentive switch or includeAd is off.
        assertFalse(JniProxy.onGameRequest(23));
        JniProxy.onGameRequest(102);
        assertTrue(JniProxy.onGameRequest(23));
        AppConfig.getConfig().getJSONObject("switches").put("incentive_ad", false);
        assertFalse(JniProxy.onGameRequest(23));
        AppConfig.getConfig().getJSONObject("switches").put("incentive_ad", true);
        AppConfig.getConfig().put("includeAd", false);
        assertFalse(JniProxy.onGameRequest(23));
    }

    @Test
    public void eachRequestLeavesItsPlacement() {
        launch();
        // Parallel arrays: each request leaves the placement that request 24 then plays. 1006 to
        // 1009 leave end, free, gift and relive.
        int[] requests = {101, 102, 103, 104, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009};
        String[] placements = {"free", "gift", "relive", "double", "home", "shop", "noaction", "signin", "end",
                "end", "free", "gift", "relive"};
        for (int i = 0; i < requests.length; i++) {
            JniProxy.onGameRequest(requests[i]);
            JniProxy.onGameRequest(24);
            assertEquals("OnConsole Video " + placements[i], engine().get(engine().size() - 1));
        }
        // Only 1001 to 1005 showed an interstitial, one for each placement, in request order.
        assertEquals(Arrays.asList("home", "shop", "noaction", "signin", "end"), shown("showInterstitialAd "));
        // The first ten rounds each add one reward-ad entry, while 1007 to 1009 each add two, so
        // indexes 10 to 15 hold each of their placements twice.
        assertEquals(Arrays.asList("free", "free", "gift", "gift", "relive", "relive"),
                shown("showRewardAd ").subList(10, 16));
    }

    @Test
    public void bannerAndNativeRequests() {
        launch();
        for (int request : new int[]{20, 21, 22, 26, 27, 1006}) {
            JniProxy.onGameRequest(request);
        }
        List<String> calls = logs("AresAdSdk");
        // Setter calls are dropped, so only show and close calls are compared, in call order.
        calls.removeIf(call -> call.startsWith("set"));
        assertEquals(Arrays.asList("showInterstitialAd ", "showBannerAd 80 main", "showBannerAd 80 main",
                "closeAd BANNER", "closeAd NATIVE", "closeAd NATIVE", "showBannerAd 80 main"), calls);
    }

    @Test
    public void removingAdsAndWhatThePlayerPaid() {
        launch();
        // Request 25 follows the removead switch: it answers false until the switch is set true.
        assertFalse(JniProxy.onGameRequest(25));
        AppConfig.getConfig().getJSONObject("switches").put("removead", true);
        assertTrue(JniProxy.onGameRequest(25));
        JniProxy.onGameRequest(28);
        JniProxy.onGameRequest(29);
        // Request 28 reports the ad-removal cost of 6, and 29 the running total, which is read
        // back as the baseline.
        assertEquals("OnConsole DISABLE_AD_COST 6", engine().get(engine().size() - 2));
        int paid = Integer.parseInt(engine().get(engine().size() - 1).substring("OnConsole COST_TOTAL ".length()));
        // With channel payment on, product 1 succeeds (f 1 7), and the total then rises by 6.
        AresPlatform.setChannelPays(true);
        JniProxy.onStartIap(1);
        await(() -> engine().contains("f 1 7"));
        JniProxy.onGameRequest(29);
        assertEquals("OnConsole COST_TOTAL " + (paid + 6), engine().get(engine().size() - 1));
    }

    @Test
    public void purchasesCreateAnOrderAndReportTheResult() {
        launch();
        JniProxy.onStartIap(7);
        await(() -> engine().contains("f 7 8"));
        // With channel payment off, the order for product 7 carries money 0 and no product name.
        JSONObject other = lastOrder();
        assertEquals("7", other.getString("productID"));
        assertEquals("0", other.getString("money"));
        assertFalse(other.containsKey("productName"));

        // With channel payment on, product 2's order carries its price of 1800, its name and its
        // description, and the result is uploaded as orderID plus productId.
        AresPlatform.setChannelPays(true);
        JniProxy.onStartIap(2);
        await(() -> engine().contains("f 2 7"));
        JSONObject order = lastOrder();
        assertEquals("1800", order.getString("money"));
        assertEquals("中型尺子礼包", order.getString("productName"));
        assertEquals("获得90个尺子", order.getString("productDesc"));
        JSONObject reported = JSON.parseObject("{\"orderID\":\"" + server.lastOrderId() + "\",\"productId\":\"2\"}");
        await(() -> server.received("upload_pay_result").stream().anyMatch(body -> reported.equals(JSON.parseObject(body))));
    }

    @Test
    public void twoPurchasesFromTheEngineThreadEachOfferTheirOwnItem() throws Exception {
        launch();
        int from = server.received("payment_order").size();
        // Both purchases start back to back on a thread other than the main one, and each order
        // must carry its own product.
        Thread engineThread = new Thread(() -> {
            JniProxy.onStartIap(1);
            JniProxy.onStartIap(3);
        });
        engineThread.start();
        engineThread.join();
        await(() -> server.received("payment_order").size() == from + 2);
        List<String> items = new ArrayList<>();
        for (String order : server.received("payment_order").subList(from, from + 2)) {
            items.add(JSON.parseObject(order).getString("productID"));
        }
        // Sorted because the two orders may reach the server in either order.
        items.sort(null);
        assertEquals(Arrays.asList("1", "3"), items);
    }

    @Test
    public void onlyFailedPayCodesReachTheEngine() throws Exception {
        launch();
        JniProxy.onStartIap(2);
        await(() -> engine().contains("f 2 8"));
        // Reads the SDK's private listener by reflection, so pay results can be fed in directly.
        Field field = AresPlatform.class.getDeclaredField("listener");
        field.setAccessible(true);
        AresInitListener listener = (AresInitListener) field.get(AresPlatform.getInstance());
        int from = engine().size();
        // Only two of the four codes produce output. Each gives an i 8 then f 2 8 pair, naming
        // product 2 from the earlier purchase.
        for (int code : new int[]{33, 34, 12, 0}) {
            listener.onPayResult(code, "");
        }
        assertEquals(Arrays.asList("i 8", "f 2 8", "i 8", "f 2 8"), engine().subList(from, engine().size()));
    }

    @Test
    public void analyticsEventsReachTheAgent() {
        launch();
        JniProxy.onEventRecord("start_battle");
        JniProxy.onEventRecord("finish_battle");
        JniProxy.onEventRecord("share_done");
        JniProxy.onEventRecord("level", "stage", "3");
        JniProxy.onEventRecord("level", "stage", "3", 30);
        // start_battle and finish_battle become a level start and finish under game. Other names
        // become plain events, with the key and value as a map and the number as an event value.
        assertEquals(Arrays.asList("startLevel game", "finishLevel game", "onEvent share_done",
                "onEvent level {stage=3}", "onEventValue level {stage=3} 30"), logs("AresAnalyticsAgent"));
    }

    private void exchange(String code) {
        // Request 3 opens the code dialog; settle lets any network call go out, so a blank code
        // can be shown to send none.
        JniProxy.onGameRequest(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("兑换码", shadowOf(dialog).getTitle());
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private JSONObject lastOrder() {
        // Bodies the server got at payment_order, newest last.
        List<String> orders = server.received("payment_order");
        return JSON.parseObject(orders.get(orders.size() - 1));
    }

    private static List<String> shown(String call) {
        List<String> placements = new ArrayList<>();
        for (String line : logs("AresAdSdk")) {
            if (line.startsWith(call)) {
                // Keeps the text after the call name, such as the placement after showRewardAd.
                placements.add(line.substring(call.length()));
            }
        }
        return placements;
    }
}
