package com.zk.chameleon.server.login;

import com.zk.chameleon.channel.common.bean.UnionUserInfo;

/**
 * The account server's answer to a login: the union account, which the game hands to onLoginRsp.
 */
public class LoginResponse {
    private final UnionUserInfo data;

    public LoginResponse(UnionUserInfo data) {
        this.data = data;
    }

    public UnionUserInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoginResponse{" + data + "}";
    }
}
