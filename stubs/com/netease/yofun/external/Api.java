/* Stand-in for the channel's SDK, which no registry serves. Payments are unpaid
 * unless a test's own call says otherwise. */
package com.netease.yofun.external;

import android.app.Activity;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Api {
    private static final String TAG = "YofunApi";
    private static final Api sInstance = new Api();
    private final List<HubAction> mActions = new CopyOnWriteArrayList<>();
    private final String mUid = UUID.randomUUID().toString();
    private int mLoginFailCode;
    private boolean mQuitCancelled;
    private boolean mPaid;

    public static Api getInstance() {
        return sInstance;
    }

    public void register(HubAction action) {
        mActions.add(action);
    }

    public void unregister(HubAction action) {
        mActions.remove(action);
    }

    public void setDebugMode(boolean debug) {
    }

    public void login(Activity activity) {
        int code = mLoginFailCode;
        mLoginFailCode = 0;
        UserInfo userInfo = code == 0 ? new UserInfo(mUid, UUID.randomUUID().toString()) : null;
        mActions.forEach(action -> action.onLogin(code, code == 0 ? "ok" : "login failed", userInfo));
    }

    public void logout(Activity activity) {
        mActions.forEach(HubAction::onLogout);
    }

    public void quit(Activity activity) {
        boolean realQuit = !mQuitCancelled;
        mQuitCancelled = false;
        mActions.forEach(action -> action.onQuit(realQuit));
    }

    public void pay(Activity activity, PayInfo payInfo) {
        Log.d(TAG, "pay " + payInfo);
        mActions.forEach(action -> action.onPay(mPaid ? 0 : 1, mPaid ? "paid" : "unpaid", payInfo));
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo gameEventInfo) {
        Log.d(TAG, "upload " + gameEventInfo);
    }

    /** For tests only: the next login fails with this code. */
    public void failNextLogin(int code) {
        mLoginFailCode = code;
    }

    /** For tests only: the player cancels the next quit. */
    public void cancelNextQuit() {
        mQuitCancelled = true;
    }

    /** For tests only: whether payments are paid. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }
}
