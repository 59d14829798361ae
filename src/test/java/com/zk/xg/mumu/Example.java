/*
 * Drives one session in the order a game would. It loads settings and starts a local union server,
 * then runs create and resume, init, login, handing the account back, pay, a role event, pause,
 * stop, logout, exit and destroy. The server is stopped at the end.
 */
package com.zk.xg.mumu;

import static com.zk.xg.mumu.UnionMUMUSDKTest.run;

import android.app.Activity;

import com.netease.yofun.external.GameEventType;
import com.zhangkun.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.stub.UnionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: the game's part, with the server stand-in, printing each callback's answer and the log. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void main() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInfo.getInstance().init(activity);
        // The server checks signs with ZK_APP_KEY, the same key putSignV2 signs with.
        UnionServer server = new UnionServer(SdkInfo.getInstance().getMetaData("ZK_APP_KEY"));
        UnionMUMUSDK sdk = UnionMUMUSDK.getInstance();
        sdk.onCreate(activity, null);
        sdk.onResume(activity);
        // The logout listener has to be set before init, which otherwise reports a failure.
        sdk.setLogoutCallBack(new UnionMUMUSDKTest.Result("logout"));
        run("init", r -> sdk.init(activity, r));
        // run returns once login has answered; value is then the LoginResponse whose data goes to
        // onLoginRsp.
        LoginResponse account = (LoginResponse) run("login", r -> sdk.login(activity, r)).value;
        sdk.onLoginRsp(activity, account.getData());
        run("pay", r -> sdk.pay(activity, UnionMUMUSDKTest.PAY_INFO, r));
        UnionMUMUSDK.logreport(activity, GameEventType.ENTER_GAME, new RoleInfo(42, "Ayla", 12, 3, "S3"));
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.logout(activity);
        run("exit", r -> sdk.exit(activity, r));
        sdk.onDestroy(activity);
        server.stop();
    }
}
