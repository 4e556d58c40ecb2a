/*
 * Calls each server API method against the local HTTPS test server and checks what the server
 * received and what the callbacks got. Results arrive on other threads, so every check waits on a
 * Got recorder. The failure tests point the configured server address at raw servers that answer
 * with HTML, stop, or present another certificate, and one test removes the active network. Each
 * test launches the game first, so the SDK is logged in and its context exists.
 */
package com.zeus.core.network.api;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;
import com.welsatec.ladder.GameTestBase;
import com.zeus.core.cache.CacheLoader;
import com.zeus.core.cache.ZeusCache;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.account.login.LoginResult;
import com.zeus.sdk.config.AppConfig;
import com.zeus.stub.server.SdkServer;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerApiTest extends GameTestBase {

    @Test
    public void everyCallReachesTheServer() {
        launch();
        // These four uploads take no callback, so their arrival is checked by polling the server
        // below.
        ServerApi.uploadDeviceInfo("{\"model\":\"robo\"}");
        ServerApi.uploadLocationInfo("{\"city\":\"here\"}");
        ServerApi.uploadCrackInfo("rooted");
        ServerApi.uploadAppInfoZip("apps");
        JSONObject pay = JSON.parseObject("{\"orderID\":\"O1\"}");
        Got<Object> log = new Got<>();
        Got<Object> event = new Got<>();
        Got<Object> result = new Got<>();
        ServerApi.uploadPayLog(pay, log);
        ServerApi.uploadPayEvent(pay, event);
        ServerApi.uploadPayResult(pay, result);
        // Each pay upload answers with the text true.
        assertEquals("true", log.await().data);
        assertEquals("true", event.await().data);
        assertEquals("true", result.await().data);
        await(() -> server.received("upload_app_info_zip").contains("apps")
                && server.received("upload_crack_info").toString().contains("rooted")
                && server.received("upload_location_info").contains("{\"city\":\"here\"}")
                && server.received("upload_device_info").contains("{\"model\":\"robo\"}"));

        Got<LoginResult> login = new Got<>();
        ServerApi.login("sum&deviceID=dev1&loginType=auto", login);
        // This user id is reused to check that auth and portrait return the same user.
        Long userId = login.await().data.userInfo.userId;
        assertNotNull(login.data.token);
        Got<JSONObject> auth = new Got<>();
        ServerApi.userAuth(JSON.parseObject("{\"deviceID\":\"dev1\"}"), auth);
        assertEquals(userId, auth.await().data.getLong("userID"));
        Got<JSONObject> portrait = new Got<>();
        ServerApi.loadUserPortrait(portrait);
        assertEquals(userId, portrait.await().data.getLong("userId"));

        String etagKey = CacheLoader.entryTagKey();
        // Removing the stored entry tag forces a modified answer; storing the returned etag then
        // makes the next load unmodified.
        ZeusCache.getInstance().remove(etagKey);
        GotRequest entry = new GotRequest();
        ServerApi.loadZeusEntry(entry);
        JSONObject first = JSON.parseObject((String) entry.await().data);
        assertTrue(first.getBooleanValue("modified"));
        ZeusCache.getInstance().putString(etagKey, first.getString("etag"));
        GotRequest again = new GotRequest();
        ServerApi.loadZeusEntry(again);
        assertFalse(JSON.parseObject((String) again.await().data).getBooleanValue("modified"));

        Got<String> order = new Got<>();
        ServerApi.createPaymentOrder(JSON.parseObject("{\"productID\":\"9\"}"), order);
        order.await();
        // The id given to the callback is the order the server created last; once it is paid, the
        // check names product 9.
        assertEquals(server.lastOrderId(), order.data);
        server.registerPaid(order.data);
        Got<String> paid = new Got<>();
        ServerApi.checkPayResult(order.data, paid);
        assertEquals("9", JSON.parseObject(paid.await().data).getString("productId"));

        server.registerCode("CODE5", "gems");
        Got<String> code = new Got<>();
        // Takes null as the second argument here, while the failure test passes an empty string.
        ServerApi.useRedeemCode("CODE5", null, code);
        assertEquals("gems", code.await().data);

        GotRequest url = new GotRequest();
        GotRequest async = new GotRequest();
        // Raw URL requests reuse the endpoints above: the pay check succeeds, and the redeem
        // returns the same reward as its message.
        ServerApi.requestUrl(UrlProvider.getUrl("check_pay_result") + "?orderId=" + order.data, url);
        ServerApi.requestUrlAsync(UrlProvider.getUrl("use_redeem_code") + "?code=CODE5", async);
        assertTrue(JSON.parseObject((String) url.await().data).getBooleanValue("success"));
        assertEquals("gems", JSON.parseObject((String) async.await().data).getString("message"));
    }

    @Test
    public void failuresKeepTheCodesTheyAreGiven() throws Exception {
        launch();
        // Each server error keeps its own code and message: 104 for a login without a device, 112
        // for a missing user or order, 1102 for a bad code, and HTTP 404 for an unknown path.
        assertFailure(104, "no device.", login());
        Got<JSONObject> auth = new Got<>();
        ServerApi.userAuth(JSON.parseObject("{\"deviceID\":\"unknown\"}"), auth);
        assertFailure(112, "user not found.", auth);
        assertFailure(112, "order not found.", checkPay());
        Got<String> code = new Got<>();
        ServerApi.useRedeemCode("nothing", "", code);
        assertFailure(1102, "兑换码无效", code);
        GotRequest missing = new GotRequest();
        ServerApi.requestUrl(AppConfig.getConfig().getString("server") + "nowhere", missing);
        assertEquals(Integer.valueOf(404), missing.await().code);

        HttpsServer raw = new SdkServer().listen(0, SdkServer.KEY_STORE, SdkServer.PASSWORD);
        // Answers 200 with an HTML body, which the API reports as 105, data error.
        HttpHandler busy = exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        };
        raw.createContext("/user_login", busy);
        raw.createContext("/check_pay_result", busy);
        pointAt(raw);
        assertEquals(Integer.valueOf(105), login().await().code);
        assertFailure(105, "data error.", checkPay());
        raw.stop(0);
        // Once the server has stopped, the same login gets NO_RESPONSE.
        assertEquals(Integer.valueOf(UrlProvider.NO_RESPONSE), login().await().code);

        Context context = AresSDK.getInstance().getApplicationContext();
        // With no active network, the redeem fails with 110 at once; the code is read without
        // await.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        code = new Got<>();
        ServerApi.useRedeemCode("CODE5", "", code);
        assertEquals(Integer.valueOf(110), code.code);
    }

    @Test
    public void onlyThePinnedCertificateIsTrusted() throws Exception {
        File keys = File.createTempFile("other", ".p12");
        // Only the unique path is kept; keytool writes the new key store there.
        keys.delete();
        // A self-signed localhost key that differs from the key store the test server otherwise
        // uses.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "other", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "otherpass").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        SdkServer other = new SdkServer();
        HttpsServer https = other.listen(0, keys.getPath(), "otherpass");
        launch();
        pointAt(https);
        Got<String> order = new Got<>();
        ServerApi.checkPayResult("P1", order);
        // The handshake fails: the call reports NO_RESPONSE with SSL in the message, and the
        // request never reaches the handler.
        assertEquals(Integer.valueOf(UrlProvider.NO_RESPONSE), order.await().code);
        assertTrue(order.msg, order.msg.contains("SSL"));
        assertTrue(other.received("check_pay_result").isEmpty());
        https.stop(0);
    }

    @Test
    public void cancelledRequestsAreNotAnswered() throws Exception {
        launch();
        int before = server.received("load_zeus_entry").size();
        GotRequest entry = new GotRequest();
        ServerApi.loadZeusEntry(entry);
        // Polls for up to about 4 seconds (200 rounds of 20 ms) until the server has the request,
        // so the cancel hits it in flight.
        for (int i = 0; i < 200 && server.received("load_zeus_entry").size() == before; i++) {
            Thread.sleep(20);
        }
        RequestManager.getInstance().cancelRequests();
        settle();
        // Even after the cancel and a settle, the callback has not run.
        assertFalse(entry.done);
    }

    private static Got<LoginResult> login() {
        Got<LoginResult> login = new Got<>();
        // A bare login text with no device id, which the server refuses with 104.
        ServerApi.login("sum", login);
        return login;
    }

    private static Got<String> checkPay() {
        Got<String> check = new Got<>();
        // An order id the server never created.
        ServerApi.checkPayResult("nope", check);
        return check;
    }

    private static void pointAt(HttpsServer https) {
        // Sends every later API call to this server's port on localhost; restoreSettings undoes it
        // after the test.
        AppConfig.getConfig().put("server", "https://localhost:" + https.getAddress().getPort() + "/");
    }

    private static void assertFailure(int code, String msg, Got<?> got) {
        // Waits first, then compares the code and the message.
        got.await();
        assertEquals(Integer.valueOf(code), got.code);
        assertEquals(msg, got.msg);
    }
}
