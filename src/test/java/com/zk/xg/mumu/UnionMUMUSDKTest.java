/*
 * Robolectric tests of UnionMUMUSDK against the one shared channel Api object and a local union
 * server started for each test with the ZK_APP_KEY setting. Each test gets a cleared SDK
 * singleton, a fresh activity and loaded settings. run and await drive an asynchronous call by
 * polling its Result while idling the main looper, so work posted there gets to run. Tests needing
 * an activated SDK call init first, which also sets the logout listener.
 */
package com.zk.xg.mumu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventType;
import com.zhangkun.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.stub.UnionServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UnionMUMUSDKTest {
    /**
     * A one-item order for 600 fen; the server needs total_charge above 0, and payCreatesTheOrder
     * expects 600 back as actualPrice.
     */
    static final PayInfo PAY_INFO = new PayInfo("T1001", "https://game.example/notify", "gem60", "60 Gems",
            "A pile of gems", 1, 600, "3", "42", "Ayla", "ext");
    private final Result logout = new Result(null);
    private Activity activity;
    private UnionServer server;
    private UnionMUMUSDK sdk;

    /** Records what a callback receives, and prints it when named. */
    static class Result implements UnionCallBack, ExitCallBack {
        final String name;
        /**
         * Volatile because answers may arrive on other threads, such as AccountHttpHelper's
         * worker, while the test thread polls them in await.
         */
        volatile int calls;
        volatile Object value;
        volatile String error;

        Result(String name) {
            this.name = name;
        }

        public void onSuccess(Object value) {
            this.value = value;
            record("onSuccess: " + value);
        }

        public void onFailure(String error) {
            this.error = error;
            record("onFailure: " + error);
        }

        public void onExitGame() {
            record("onExitGame");
        }

        private void record(String answer) {
            calls++;
            if (name != null) System.out.println(name + " " + answer);
        }
    }

    /** Makes the call, then lets the UI thread run until its callback has had an answer. */
    static Result run(String name, Consumer<Result> call) throws InterruptedException {
        Result result = new Result(name);
        call.accept(result);
        // Waits for any answer, success or failure; if none comes in time, the Result is returned
        // with calls 0 and value and error null.
        await(() -> result.calls > 0);
        return result;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds; each round idles the main looper so tasks
        // posted to it, such as toasts, get to run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Nulls the private static sInstance by reflection before getInstance is called, so a test
        // does not start from the SDK object the previous test used.
        Field instance = UnionMUMUSDK.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = UnionMUMUSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInfo.getInstance().init(activity);
        server = new UnionServer(SdkInfo.getInstance().getMetaData("ZK_APP_KEY"));
    }

    @After
    public void tearDown() throws Exception {
        // Exits through the shared Api with a silent callback; onlyARealQuitExitsAndStopsEvents
        // shows that a real quit stops later events reaching this SDK, which keeps it out of later
        // tests.
        sdk.exit(activity, new Result(null));
        server.stop();
    }

    private Result init() throws InterruptedException {
        sdk.setLogoutCallBack(logout);
        return run(null, r -> sdk.init(activity, r));
    }

    private Result login() throws InterruptedException {
        return run(null, r -> sdk.login(activity, r));
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initIsActivatedByTheServer() throws Exception {
        // The server's /v2/active answer echoes the app id it checked against the request, so
        // init's value carries the ZK_APP_ID setting.
        assertEquals("zk_1001", ((JSONObject) init().value).getString("app_id"));
    }

    @Test
    public void initChecksItsArguments() throws Exception {
        Result init = run(null, r -> sdk.init(activity, r));
        assertTrue(init.error.contains("setLogoutCallBack"));
        assertThrows(RuntimeException.class, () -> sdk.setLogoutCallBack(null));
        sdk.setLogoutCallBack(logout);
        assertThrows(RuntimeException.class, () -> sdk.init(activity, null));
        assertThrows(RuntimeException.class, () -> sdk.init(null, init));
    }

    @Test
    public void failedActivationShowsADialogThatFinishes() throws Exception {
        server.stop();
        sdk.setLogoutCallBack(logout);
        sdk.init(activity, new Result(null));
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化失败", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginGivesTheChannelUsersAccount() throws Exception {
        init();
        // The channel Api here gives the same uid on every login with a new token. The server
        // keeps one user id per auth_type and uid (100001 for the first) but issues a fresh
        // access_token each time.
        UnionUserInfo first = ((LoginResponse) login().value).getData();
        UnionUserInfo second = ((LoginResponse) login().value).getData();
        assertEquals(first.getUser_id(), second.getUser_id());
        assertNotEquals(first.getAccess_token(), second.getAccess_token());
    }

    @Test
    public void refusedLoginsReachTheGame() throws Exception {
        init();
        // The channel Api fails only the next login, reporting code 7 with the text login failed.
        // The SDK is expected to pass this on as code:7_login failed and to toast it.
        Api.getInstance().failNextLogin(7);
        assertEquals("code:7_login failed", login().error);
        assertEquals("登录失败，请您重启游戏：code:7_login failed", ShadowToast.getTextOfLatestToast());
        server.stop();
        // The old server is stopped first because the new one binds the same port; with a
        // different key the SDK's sign no longer matches, and the answer is code 1 with sign
        // mismatch.
        server = new UnionServer("another key");
        assertEquals("sign mismatch", login().error);
        assertEquals("登录失败：sign mismatch", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCreatesTheOrderAndTheChannelAnswers() throws Exception {
        init();
        sdk.onLoginRsp(activity, ((LoginResponse) login().value).getData());
        assertEquals("unpaid", run(null, r -> sdk.pay(activity, PAY_INFO, r)).error);
        // The channel order carries the server's order number (ZK, then the request time, then the
        // order count), total_charge as actualPrice and the server's notify_url. Unless paid is
        // set, Api answers code 1 with unpaid.
        assertTrue(lastLog("YofunApi").matches("pay PayInfo\\{gameOrderId=ZK\\d+, goodsId=gem60, .*"
                + "actualPrice=600, currency=CNY, notifyUrl=http://127.0.0.1:18720/v2/notify, .*"));
        Api.getInstance().setPaid(true);
        Result paid = run(null, r -> sdk.pay(activity, PAY_INFO, r));
        // Api is one object shared by all tests, so paid is reset at once for the tests that
        // follow.
        Api.getInstance().setPaid(false);
        assertEquals(1, paid.calls);
        assertNull(paid.error);
    }

    @Test
    public void refusedOrderFailsThePayAndIsToasted() throws Exception {
        init();
        // The server never issued this token, so /v2/pay is refused before the channel's pay is
        // reached; the absence of any YofunApi log checks that.
        sdk.onLoginRsp(activity, new UnionUserInfo(new JSONObject().put("access_token", "unknown")));
        assertEquals("invalid access_token", run(null, r -> sdk.pay(activity, PAY_INFO, r)).error);
        assertEquals("invalid access_token", ShadowToast.getTextOfLatestToast());
        assertNull(lastLog("YofunApi"));
    }

    @Test
    public void logoutReachesTheLogoutCallBack() throws Exception {
        init();
        sdk.logout(activity);
        assertEquals(0, logout.value);
    }

    @Test
    public void onlyARealQuitExitsAndStopsEvents() throws Exception {
        init();
        Result exit = new Result(null);
        // cancelNextQuit makes only the next quit report realQuit false, since the flag clears
        // itself on that quit.
        Api.getInstance().cancelNextQuit();
        sdk.exit(activity, exit);
        sdk.logout(activity);
        assertEquals(0, exit.calls);
        assertEquals(1, logout.calls);
        sdk.exit(activity, exit);
        sdk.logout(activity);
        assertEquals(1, exit.calls);
        assertEquals(1, logout.calls);
    }

    @Test
    public void logreportUploadsTheRoleEvent() {
        UnionMUMUSDK.logreport(activity, GameEventType.LEVEL_UP, new RoleInfo(42, "Ayla", 12, 3, "S3"));
        assertTrue(lastLog("YofunApi").startsWith(
                "upload GameEventInfo{eventType=LEVEL_UP, roleId=42, roleName=Ayla, roleLevel=12, serverId=3, serverName=S3,"));
    }

    @Test
    public void onDestroyClearsTheLoginFlag() {
        sdk.isLogining = true;
        sdk.onDestroy(activity);
        assertFalse(sdk.isLogining);
    }
}
