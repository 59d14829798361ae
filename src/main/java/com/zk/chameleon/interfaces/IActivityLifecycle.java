/*
 * Hooks a host activity forwards to the SDK: one per lifecycle step, plus activity results, new
 * intents, permission results and configuration changes. Three of them (activity results,
 * permission results and configuration changes) get no Activity argument.
 */
package com.zk.chameleon.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityLifecycle {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);
}
