/*
 * Holds the user_id and access_token from a server answer's data; optString turns an absent field
 * into an empty string and a numeric user_id such as 100001 into its digits.
 */
package com.zk.chameleon.channel.common.bean;

import org.json.JSONObject;

/**
 * The union account that the server's login answer gives.
 */
public class UnionUserInfo {
    private final String user_id;
    private final String access_token;

    public UnionUserInfo(JSONObject data) {
        user_id = data.optString("user_id");
        access_token = data.optString("access_token");
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String toString() {
        return "UnionUserInfo{user_id=" + user_id + ", access_token=" + access_token + "}";
    }
}
