package com.zk.chameleon.channel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread: they are posted to the UI thread.
 */
public class UiUtil {
    public static void showShortToastOnUiThread(Context context, String msg) {
        showToastOnUiThread(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToastOnUiThread(Context context, String msg) {
        showToastOnUiThread(context, msg, Toast.LENGTH_LONG);
    }

    private static void showToastOnUiThread(final Context context, final String msg, final int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
    }
}
