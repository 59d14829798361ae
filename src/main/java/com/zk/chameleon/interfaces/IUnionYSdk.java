/*
 * Calls the game makes on the union SDK. init, login, logout, pay and exit answer through
 * callbacks, setLogoutCallBack registers the listener that later logouts reach, and onLoginRsp
 * takes the account a login produced back to the SDK.
 */
package com.zk.chameleon.interfaces;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.server.login.LoginResponse;

public interface IUnionYSdk {
    void init(Context context, UnionCallBack unionCallBack);

    void login(Context context, UnionCallBack<LoginResponse> unionCallBack);

    void logout(Context context, UnionCallBack... unionCallBack);

    void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack);

    void exit(Context context, ExitCallBack unionCallBack);

    void setLogoutCallBack(UnionCallBack unionCallBack);

    void onLoginRsp(Context context, UnionUserInfo data);
}
