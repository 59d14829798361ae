/* Stand-in for the channel's SDK, which no registry serves. */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onInit(int code, String msg);

    void onSplash();

    void onLogin(int code, String msg, UserInfo userInfo);

    void onPay(int code, String msg, PayInfo payInfo);

    void onLogout();

    void onQuit(boolean realQuit);

    void onIsShowingSdkUi(boolean isShowingSdkUi);
}
