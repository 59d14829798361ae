/*
 * Thin wrappers over android.util.Log; the one-argument d logs under the fixed tag UnionSDK.
 */
package com.zk.chameleon.channel.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "UnionSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
