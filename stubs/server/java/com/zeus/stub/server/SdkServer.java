package com.zeus.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zeus.sdk.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's server (the real one is not rebuilt here): HTTPS on this machine, with
 * the key whose certificate the app pins (zeus_server.p12 beside this folder), answering each
 * API that core ServerApi asks for from the request and what it holds. Login gives the device's
 * user (or the channel's user) a new token; an order is paid, and a redeem code valid, only once
 * a test has registered it; uploads are kept and answered with success.
 */
public class SdkServer implements HttpHandler {
    public static final String KEY_STORE = "stubs/server/zeus_server.p12";
    public static final String PASSWORD = "zeusstub";

    private static SdkServer shared;

    private final Map<String, Long> userIds = new HashMap<>();
    private final Map<Long, JSONObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private JSONObject entry = new JSONObject();
    private Long lastUser;
    private String lastOrder;

    /**
     * The server the app's settings point at, started once.
     */
    public static synchronized SdkServer start() throws Exception {
        if (shared == null) {
            shared = new SdkServer();
            shared.listen(URI.create(AppConfig.getConfig().getString("server")).getPort(), KEY_STORE, PASSWORD);
        }
        return shared;
    }

    public HttpsServer listen(int port, String keyStore, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
        return server;
    }

    /** Counts the order as paid from now on. */
    public synchronized void registerPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** Makes the code valid, for the given product. */
    public synchronized void registerCode(String code, String productId) {
        codes.put(code, productId);
    }

    public synchronized void setEntry(JSONObject entry) {
        this.entry = entry;
    }

    public synchronized String lastOrderId() {
        return lastOrder;
    }

    /** The bodies (or, without a body, the queries) received for the API. */
    public synchronized List<String> received(String api) {
        List<String> list = received.get(api);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        List<String> list = received.get(api);
        if (list == null) {
            received.put(api, list = new ArrayList<>());
        }
        list.add(body.isEmpty() ? String.valueOf(exchange.getRequestURI().getRawQuery()) : body);

        JSONObject answer;
        int status = 200;
        switch (api) {
            case "user_login":
                answer = login(query);
                break;
            case "user_auth":
                answer = auth(JSON.parseObject(body));
                break;
            case "payment_order":
                answer = order(JSON.parseObject(body));
                break;
            case "check_pay_result":
                answer = checkPay(query.get("orderId"));
                break;
            case "use_redeem_code":
                answer = codes.containsKey(query.get("code"))
                        ? ok("message", codes.get(query.get("code"))) : failed("兑换码无效");
                break;
            case "load_zeus_entry":
                String etag = String.valueOf(entry.toJSONString().hashCode());
                answer = ok("etag", etag);
                answer.put("data", entry);
                answer.put("modified", !etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")));
                break;
            case "load_user_portrait":
                answer = lastUser == null ? failed("no user.") : ok("data", users.get(lastUser));
                break;
            case "upload_device_info":
            case "upload_pay_log":
            case "upload_pay_event":
            case "upload_pay_result":
            case "upload_location_info":
            case "upload_crack_info":
            case "upload_app_info_zip":
                answer = ok("message", "received");
                break;
            default:
                answer = failed("no such api: " + api);
                status = 404;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(Map<String, String> query) {
        String device = query.get("deviceID");
        if (device == null || device.isEmpty()) {
            return failed("no device.");
        }
        boolean auto = "auto".equals(query.get("loginType"));
        String key = auto ? "device:" + device : query.get("channel") + ":" + query.get("userData");
        Long userId = userIds.get(key);
        if (userId == null) {
            userIds.put(key, userId = 1000L + userIds.size());
            JSONObject user = new JSONObject();
            user.put("userId", userId);
            user.put("sdkUserId", key);
            user.put("userName", "player" + userId);
            users.put(userId, user);
        }
        JSONObject user = users.get(userId);
        String token = UUID.randomUUID().toString();
        tokens.put(device, token);
        lastUser = userId;
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("userName", user.getString("userName"));
        // The channel's login names its user through the extendInfo it hands on.
        String extension = query.get("extendInfo");
        if (auto || (extension != null && !extension.isEmpty())) {
            JSONObject info = new JSONObject();
            info.put("userId", userId);
            info.put("sdkUserId", user.getString("sdkUserId"));
            info.put("extension", extension);
            data.put("userInfo", info);
        }
        return ok("data", data);
    }

    private JSONObject auth(JSONObject request) {
        String device = request.getString("deviceID");
        Long userId = userIds.get("device:" + device);
        if (userId == null) {
            return failed("user not found.");
        }
        JSONObject user = users.get(userId);
        JSONObject data = new JSONObject();
        data.put("userID", userId);
        data.put("sdkUserID", user.getString("sdkUserId"));
        data.put("sdkUserName", user.getString("userName"));
        data.put("token", tokens.get(device));
        data.put("extension", request.getString("extension"));
        return ok("data", data);
    }

    private JSONObject order(JSONObject request) {
        String orderId = "P" + (100000 + orders.size());
        JSONObject order = new JSONObject();
        order.put("orderID", orderId);
        order.put("productId", request.getString("productID"));
        orders.put(orderId, order);
        lastOrder = orderId;
        return ok("data", orderId);
    }

    private JSONObject checkPay(String orderId) {
        if (!orders.containsKey(orderId)) {
            return failed("order not found.");
        }
        return paidOrders.contains(orderId) ? ok("message", orders.get(orderId).toJSONString())
                : failed("order not paid.");
    }

    private static JSONObject ok(String key, Object value) {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put(key, value);
        return answer;
    }

    private static JSONObject failed(String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
