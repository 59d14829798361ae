/*
 * Singleton over the application's manifest meta-data: init loads the bundle once and every getter
 * reads it, so init must run before any getter.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The union SDK's settings: the application's manifest meta-data.
 */
public class SdkInfo {
    private static final SdkInfo sInstance = new SdkInfo();
    private Bundle mMetaData;

    public static SdkInfo getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        try {
            mMetaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public String getMetaData(String key) {
        Object value = mMetaData.get(key);
        // Any value type comes back through String.valueOf, so an integer entry is returned as its
        // digits; an absent key gives null.
        return value == null ? null : String.valueOf(value);
    }

    public String getAppId() {
        return getMetaData("ZK_APP_ID");
    }

    public String getUnionChannel() {
        return getMetaData("ZK_CHANNEL");
    }
}
