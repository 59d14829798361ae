/*
 * Process-wide singleton that answers app and device questions through the Context handed to init.
 * It supplies the app's version code, the Android ID, and a map of model, OS release and that ID,
 * which getExtraData renders as a JSON string. init has to come first, since each getter reads
 * through mContext.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static final DeviceInfo sInstance = new DeviceInfo();
    private Context mContext;

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public int getVersionCode() {
        try {
            // The long version code is cast to int, keeping only its low 32 bits; if the package
            // is not found the result is 0.
            return (int) mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** IMEI is not given to apps on current Android: the system's device id stands for it. */
    public String getIMEI() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtraData() {
        return new JSONObject(getExtraDatav2()).toString();
    }

    public Map<String, Object> getExtraDatav2() {
        Map<String, Object> data = new HashMap<>();
        data.put("model", Build.MODEL);
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("device_id", getIMEI());
        return data;
    }
}
