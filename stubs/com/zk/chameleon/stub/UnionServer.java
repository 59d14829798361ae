/* Stand-in for the union SDK's account and pay server, which can't be had here, run in-process at
 * the address and with the app id of the settings, and the given key. */
package com.zk.chameleon.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UnionServer {
    private final HttpServer mServer;
    private final String mUrl, mAppId, mKey;
    private final Map<String, Integer> mAccounts = new HashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private int mOrders;

    public UnionServer(String key) throws IOException {
        mUrl = SdkInfo.getInstance().getMetaData("ZK_SERVER_URL");
        mAppId = SdkInfo.getInstance().getAppId();
        mKey = key;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(mUrl).getPort()), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.put("data", answer(exchange.getRequestURI().getPath(), request)).put("code", 0);
        } catch (JSONException | IllegalArgumentException e) {
            answer = new JSONObject(Map.of("code", 1, "msg", String.valueOf(e.getMessage())));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        need(mAppId.equals(request.optString("app_id")), "unknown app_id");
        request.getString("time");
        if (path.equals("/v2/active")) {
            need("active".equals(request.optString("action_type")), "unknown action_type");
            return new JSONObject().put("app_id", mAppId).put("open_time", System.currentTimeMillis() / 1000);
        }
        need(request.getString("sign").equals(ServiceInfo.sign(request, mKey)), "sign mismatch");
        if (path.equals("/v2/login")) {
            JSONObject auth = request.getJSONObject("auth_info");
            auth.getString("token");
            String user = request.getString("auth_type") + ":" + auth.getString("user_id");
            Integer userId = mAccounts.computeIfAbsent(user, k -> 100001 + mAccounts.size());
            String token = UUID.randomUUID().toString();
            mTokens.put(token, userId);
            return new JSONObject().put("user_id", userId).put("access_token", token);
        }
        need(path.equals("/v2/pay"), "unknown path " + path);
        need(mTokens.containsKey(request.getString("access_token")), "invalid access_token");
        need(request.getInt("total_charge") > 0, "invalid total_charge");
        request.getString("out_trade_no");
        request.getString("product_id");
        String orderNo = "ZK" + request.getString("time") + (++mOrders);
        return new JSONObject().put("order_no", orderNo).put("notify_url", mUrl + "/v2/notify");
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalArgumentException(msg);
        }
    }
}
