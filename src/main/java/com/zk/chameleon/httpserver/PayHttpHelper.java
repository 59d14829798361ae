package com.zk.chameleon.httpserver;

import com.zk.chameleon.interfaces.UnionCallBack;

import org.json.JSONObject;

import java.util.Map;

/**
 * Order requests to the union pay server, at the same address as the account server.
 */
public class PayHttpHelper {
    private static final PayHttpHelper sInstance = new PayHttpHelper();

    public static PayHttpHelper getInstance() {
        return sInstance;
    }

    public void payV2(Map<String, Object> params, UnionCallBack<JSONObject> unionCallBack) {
        AccountHttpHelper.post("/v2/pay", params, data -> data, unionCallBack);
    }
}
