/*
 * Singleton that sends account requests to the union server. activate posts to /v2/active and
 * hands back the answer's data as it is, and loginSdkV2 posts to /v2/login and wraps that data in
 * a LoginResponse. Both go through post, which PayHttpHelper also calls for /v2/pay. Every
 * callback runs on the new worker thread, not on the caller's.
 */
package com.zk.chameleon.httpserver;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

/**
 * Requests to the union account server, whose address is the ZK_SERVER_URL setting.
 */
public class AccountHttpHelper {
    private static final AccountHttpHelper sInstance = new AccountHttpHelper();

    public static AccountHttpHelper getInstance() {
        return sInstance;
    }

    public void activate(Map<String, Object> params, UnionCallBack<JSONObject> unionCallBack) {
        post("/v2/active", params, data -> data, unionCallBack);
    }

    public void loginSdkV2(Context context, Map<String, Object> params, UnionCallBack<LoginResponse> unionCallBack) {
        post("/v2/login", params, data -> new LoginResponse(new UnionUserInfo(data)), unionCallBack);
    }

    /** POSTs the params as JSON off the calling thread; the answer's data, made into T, or msg comes back. */
    static <T> void post(String path, Map<String, Object> params, Function<JSONObject, T> answer, UnionCallBack<T> unionCallBack) {
        new Thread(() -> {
            try {
                // The path is appended to the setting as it stands, so a ZK_SERVER_URL ending in a
                // slash would give a doubled one.
                HttpURLConnection connection = (HttpURLConnection) new URL(SdkInfo.getInstance().getMetaData("ZK_SERVER_URL") + path).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
                JSONObject json = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                // Only code 0 is success; a missing code counts as -1, so such an answer fails
                // with its msg, which is empty if there is none.
                if (json.optInt("code", -1) == 0) {
                    unionCallBack.onSuccess(answer.apply(json.getJSONObject("data")));
                } else {
                    unionCallBack.onFailure(json.optString("msg"));
                }
            } catch (Exception e) {
                // Connection errors, bodies that are not JSON, a missing data object and
                // exceptions from answer all reach onFailure as the exception's text.
                unionCallBack.onFailure(e.toString());
            }
        }).start();
    }
}
