/*
 * Connects the game's union SDK interface to the Yofun `Api` (com.netease.yofun.external) and to
 * the account and pay HTTP servers. `setLogoutCallBack` must run before `init`. `init` registers
 * one `HubAction` listener and sends an activation request. `login` asks `Api` to log in, and the
 * listener's `onLogin` passes the token and uid to `doLogin`, which sends a signed request to the
 * account server. `pay` creates a server order and hands it to `Api.pay`; `exit` calls `Api.quit`.
 * Results that come back through the listener reach the callbacks kept in the singleton's fields,
 * so each entry point stores its callback before calling `Api`.
 */
package com.zk.xg.mumu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.zhangkun.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.ui.dialog.AnyDilog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements both the union SDK contract and the Activity lifecycle hooks; the lifecycle hooks
 * only log, except `onDestroy`, which also clears `isLogining`.
 */
public class UnionMUMUSDK implements IUnionYSdk, IActivityLifecycle{

    public static final String TAG = "UnionMUMUSDK";
    public static final String mChannelType = "mumuGame";
    /**
     * Static and overwritten by both `init` and `login`, so the listener uses whichever context
     * was passed most recently to start `doLogin` and show toasts.
     */
    private static Context mContext;

    private static UnionMUMUSDK sInstance = null;
    private UnionCallBack mUnionLoginCallBack;
    /**
     * Replaced on every `pay` call, so only the most recent pay request receives the `onPay`
     * outcome from the listener.
     */
    private static UnionCallBack mUnionPayCallBack;
    private UnionCallBack mLogoutUnionCallBack;
    private ExitCallBack mExitUnionCallBack;
    private UnionUserInfo mUserInfo;
    static String open_time = "0";

    private AnyDilog anyDilog;

    volatile Boolean isLogined = false;             //判断是否登陆了
    volatile Boolean isLogining = false;            //判断是否正在登陆中

    private static String mLdUid;

    /**
     * Kept so that `onQuit` can unregister the same listener instance that `initMuMuListener`
     * registered.
     */
    private HubAction mAction;

    private String ssoid;

    private String token;

    private UnionMUMUSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so callbacks
     * stored through one call are visible to the listener and to later calls.
     */
    public static UnionMUMUSDK getInstance() {
        if(sInstance == null)
            sInstance = new UnionMUMUSDK();
        return sInstance;
    }

    @Override
    public void init(final Context context, UnionCallBack unionCallBack) {
        mContext = context;
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        // A null callback could not receive a failure, so a null callback or a null context throws
        // instead of reporting through the callback.
        if (unionCallBack == null || context == null) {
            String exp = "UnionOPSDK init fail,UnionCallBack or context can not be null";
            throw new RuntimeException(exp);
        }
        // Order rule: without a prior `setLogoutCallBack`, the failure goes to `unionCallBack`,
        // and no listener is registered and no activation is sent.
        if (mLogoutUnionCallBack == null) {
            String exp = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(TAG, exp);
            unionCallBack.onFailure(exp);
            return;
        }
        LogUtil.d(TAG, "开始init");
        initMuMuListener();
        realInit(context, unionCallBack);
    }

    public void initMuMuListener()
    {
        // An anonymous `HubActionAdapter` subclass whose overrides route `Api` events to the
        // callbacks stored by `login`, `pay`, `exit` and `setLogoutCallBack`.
        mAction = new HubActionAdapter() {
            @Override
            public void onInit(int code, String msg) {
                LogUtil.d(TAG, "onInit i:" + code + "_" + msg);
            }

            @Override
            public void onSplash() {
                LogUtil.d(TAG, "onSplash");
            }

            @Override
            public void onLogin(int code, String msg, UserInfo userInfo) {
                // Code 0 is treated as success; `userInfo` is only dereferenced in that case.
                LogUtil.d(TAG, "onLogin:" + (code == 0 ? userInfo.toString() : "fail:" + code));
                if(code == 0)
                {
                    // If `login` has not yet stored a callback and context, a successful login
                    // result is dropped without any report.
                    if(mUnionLoginCallBack != null && mContext != null)
                    {
                        doLogin(mContext, userInfo.getToken(), userInfo.getUid(), mUnionLoginCallBack);
                    }
                }
                else
                {
                    // The failure text joins code and message, for example code 5 with msg "x"
                    // gives "code:5_x", and the toast asks the player to restart.
                    if(mUnionLoginCallBack != null)
                    {
                        mUnionLoginCallBack.onFailure("code:" +code + "_" + msg);
                    }
                    if(mContext != null)
                       UiUtil.showShortToastOnUiThread(mContext, "登录失败，请您重启游戏：code:" +code + "_" + msg);
                }
            }

            @Override
            public void onPay(int code, String msg, PayInfo payInfo) {
                LogUtil.d(TAG, code + "_pay_" + msg);
                // Success passes null to the pay callback, and failure passes only `msg`, not the
                // code.
                if(code == 0)
                {
                    if(mUnionPayCallBack != null)
                        mUnionPayCallBack.onSuccess(null);
                }
                else
                {
                    if(mUnionPayCallBack != null)
                    {
                        mUnionPayCallBack.onFailure(msg);
                    }
                }
            }

            @Override
            public void onLogout() {
                LogUtil.d(TAG, "onLogout");
                // Reports 0 to the callback set by `setLogoutCallBack`; `logout` itself never
                // calls its own callback arguments, so this is its only result.
                if (mLogoutUnionCallBack != null) {
                    mLogoutUnionCallBack.onSuccess(0);
                }
            }

            @Override
            public void onQuit(boolean realQuit) {
                LogUtil.d(TAG, "onQuit:" + realQuit);
                // Only a real quit proceeds, and only when `exit` has stored a callback; the
                // listener is unregistered before `onExitGame`, so no further `Api` events reach
                // this object.
                if(realQuit)
                {
                    if(mExitUnionCallBack != null)
                    {
                        if (mAction != null) {
                            Api.getInstance().unregister(mAction);
                        }
                        mExitUnionCallBack.onExitGame();
                    }
                }
            }

            @Override
            public void onIsShowingSdkUi(boolean isShowingSdkUi){
                if (isShowingSdkUi) {
                    LogUtil.d(TAG,"sdk UI 正在展示");
                } else {
                    LogUtil.d(TAG,"sdk UI 已经隐藏");
                }
            }
        };

        // Registration happens here, before `realInit` runs, so the listener is in place before
        // any login or pay can start.
        Api.getInstance().register(mAction);
        Api.getInstance().setDebugMode(true);
    }


    /**
     * 初始化
     */
    private void realInit(final Context context, final UnionCallBack unionCallBack) {

        // Activation payload: the channel type is sent as `app_store_type`, `os` is the fixed
        // string "1", and the version code is sent as a string.
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("app_id", SdkInfo.getInstance().getAppId());
        dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        dataMap.put("action_type", "active");
        dataMap.put("app_store_type",mChannelType);
        dataMap.put("time", TimeUtil.unixTimeString());
        dataMap.put("extra", DeviceInfo.getInstance().getExtraData());
        dataMap.put("app_version",DeviceInfo.getInstance().getVersionCode()+"");
        dataMap.put("os", "1");
        dataMap.put("clientid", DeviceInfo.getInstance().getIMEI());
        // On success, the init callback is moved onto the Activity's UI thread; `context` must be
        // an Activity, or the cast throws ClassCastException.
        AccountHttpHelper.getInstance().activate(dataMap, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(obj);
                        LogUtil.d(TAG, "init成功");
                    }
                });
            }

            // On failure, `unionCallBack` is not called; the blocking dialog is the only outcome.
            @Override
            public void onFailure(String err_msg) {
                // 显示初始化失败对话框
                showInitFailedDialog(context);
                LogUtil.e(TAG, "init失败");
            }
        });
    }

    /**
     * 初始化失败dialog
     */
    private void showInitFailedDialog(final Context context){

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // With cancel turned off, the only way out is the button, which dismisses the
                // dialog and finishes the Activity.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                });
                alertDialogBuilder.setMessage("初始化失败").create().show();
            }
        });
    }

    private void showFailedToast(final Context context, final String msg){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }





    @Override
    public void login(Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        // `Api.login` returns nothing; the result arrives later in the listener's `onLogin`, which
        // needs this stored callback and context.
        mUnionLoginCallBack = unionCallBack;
        mContext = context;
        if (unionCallBack == null || context == null) {
            String exp = "UnionOPSDK login fail,UnionCallBack or context can not be null";
            throw new RuntimeException(exp);
        }
        LogUtil.d(TAG, "开始登录");
        Api.getInstance().login((Activity) context);
    }

    private void doLogin(final Context context,String token,String ssoid, final UnionCallBack<LoginResponse> unionCallBack) {
        // The request is built as public params plus `auth_type`, copied into `loginParams`, with
        // `auth_info` nested as a map of the YOFUN_APP_ID meta-data, the `Api` token and the uid
        // (passed as `ssoid`).
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("auth_type", mChannelType);
        HashMap<String, Object> loginParams = new HashMap<>(params);
        HashMap<String, Object> authInfo = new HashMap<>();
        authInfo.put("app_id", SdkInfo.getInstance().getMetaData("YOFUN_APP_ID"));
        authInfo.put("token", token);
        authInfo.put("user_id", ssoid);
        loginParams.put("auth_info", authInfo);
        loginParams.put("client_info", DeviceInfo.getInstance().getExtraDatav2());
        LogUtil.d("client_info=="+DeviceInfo.getInstance().getExtraDatav2());
        // Signing happens after every field has been added, so the signed map is the full request
        // that gets sent.
        Map<String, Object> signparams = ServiceInfo.putSignV2(loginParams);

        // Both outcomes reach the caller on the Activity's UI thread; a failure also clears
        // `isLogining` and shows a long toast through `mContext`.
        AccountHttpHelper.getInstance().loginSdkV2(context, signparams, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse response) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(response);
                        LogUtil.d(TAG, "login success");
                    }
                });
            }

            @Override
            public void onFailure(final String err_msg) {
                LogUtil.d(TAG, "登录失败，" + err_msg);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLogining = false;
                        unionCallBack.onFailure(err_msg);
                        UiUtil.showLongToastOnUiThread(mContext ,"登录失败：" + err_msg);
                        LogUtil.d(TAG, "login fail");
                    }
                });
            }
        });
    }


    @Override
    public void logout(Context context,UnionCallBack ...unionCallBack) {
        // The varargs callbacks are ignored; the logout result arrives through the listener's
        // `onLogout`.
        Api.getInstance().logout((Activity) context);
        LogUtil.d(TAG,"登出：");
        isLogining = false;
    }

    @Override
    public void pay(Context context, com.zk.chameleon.channel.common.bean.PayInfo payInfo, UnionCallBack unionCallBack) {
        // Stored statically so that `onPay` can report the `Api` result, and also passed to
        // `orderPay` so that a failure from the order server goes to the same callback.
        mUnionPayCallBack = unionCallBack;
        orderPay(context, payInfo, unionCallBack);
        LogUtil.d(TAG, "orderPay");
    }

    @Override
    public void exit(Context context, ExitCallBack unionCallBack) {
        LogUtil.d(TAG, "exit");
        mExitUnionCallBack = unionCallBack;
        // The quit outcome arrives through the listener's `onQuit`, which uses the callback stored
        // just above.
        Api.getInstance().quit((Activity) context);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        if (unionCallBack == null) {
            String exp = "UnionOPSDK logout fail,UnionCallBack can not be null";
            throw new RuntimeException(exp);
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo data) {
        // `orderPay` reads the access token from this value, so `pay` needs `onLoginRsp` to have
        // run first; otherwise `mUserInfo` is null and `orderPay` throws NullPointerException.
        mUserInfo = data;
        LogUtil.d(TAG, "onLoginRsp");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy");
        isLogining = false;
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }



    public void orderPay(final Context context, final com.zk.chameleon.channel.common.bean.PayInfo payInfo, UnionCallBack unionCallBack) {
        // The order request adds the logged-in access token and the order, product, role and
        // server fields to the public params, with `pay_type` fixed to "mumugame", and is then
        // signed as a whole.
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("out_trade_no", payInfo.getOutTradeNo());
        params.put("callback_url", payInfo.getAsync_callback_url());
        params.put("product_id", payInfo.getProduct_id());
        params.put("product_name", payInfo.getProduct_name());
        params.put("product_desc", payInfo.getProduct_desc());
        params.put("server_id", payInfo.getServer_id());
        params.put("role_id", payInfo.getRole_id());
        params.put("role_name", payInfo.getRole_name());
        params.put("pay_type", "mumugame");
        params.put("total_charge", payInfo.getTotal_charge());

        LogUtil.d("client_info PAY=="+DeviceInfo.getInstance().getExtraDatav2());

        Map<String, Object> signparams = ServiceInfo.putSignV2(params);


        LogUtil.d(TAG, "  pay get order and http");
        // On success, the server reply is cast to JSONObject; `order_no` and `notify_url` come
        // from it, and `optString` gives "" when a key is missing.
        PayHttpHelper.getInstance().payV2(signparams,new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UiUtil.showShortToastOnUiThread(context,"正在拉起支付...");
                LogUtil.d(TAG, "pay:" + obj);
                PayInfo info = new PayInfo();
                info.setGameOrderId(((JSONObject)obj).optString("order_no"));
                info.setGoodsId(payInfo.getProduct_id());
                info.setGoodsName(payInfo.getProduct_name());
                info.setGoodsCount(payInfo.getProduct_amount());
                // `total_charge` is used as the goods, order and actual price alike, with the
                // currency fixed to CNY, while `product_amount` sets the goods count.
                info.setGoodsPrice(payInfo.getTotal_charge());
                info.setOrderPrice(payInfo.getTotal_charge());
                info.setActualPrice(payInfo.getTotal_charge());
                info.setCurrency("CNY");
                info.setNotifyUrl(((JSONObject) obj).optString("notify_url"));

                // An exception from `setReserved` or `Api.pay` is only printed, so the pay
                // callback gets no result for that attempt.
                try {
                    info.setReserved(payInfo.getExtend());
                    Api.getInstance().pay((Activity) context, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err_msg) {
                // A failure from the order server is shown as a toast and passed to the callback
                // given to this call.
                UiUtil.showShortToastOnUiThread(context,err_msg);
                unionCallBack.onFailure(err_msg);
            }
        });
    }

    public static void logreport(Activity activity, GameEventType type, RoleInfo roleInfo)
    {
        // The log uses `getRoleID`, while the event's role id comes from `getRole_id_s`; the two
        // can differ.
        LogUtil.d(TAG, "mumu  logreport" + type + "_" + roleInfo.getRoleID());
        // Only the event type, role id, name and level, and server id and name come from
        // `roleInfo`; role type, party, power, VIP level and money are constant values. The server
        // id is converted to a string by concatenation.
        GameEventInfo gameEventInfo = new GameEventInfo.GameEventInfoBuilder()
                .eventType(type)
                .roleId(roleInfo.getRole_id_s()) //游戏传递过来的
                .roleName(roleInfo.getRoleName()) //游戏传递过来的
                .roleLevel(roleInfo.getRoleLevel()) //游戏传递过来的
                .serverId(roleInfo.getServerID() + "") //游戏传递过来的
                .serverName(roleInfo.getServerName()) //游戏传递过来的
                .roleType("Warrior")
                .partyName("My Party")
                .powerNum(1000L)
                .gameVipLevel(5L)
                .gameMoney(5000L)
                .build();
        Api.getInstance().uploadGameEventInfo(activity, gameEventInfo);
    }
}
