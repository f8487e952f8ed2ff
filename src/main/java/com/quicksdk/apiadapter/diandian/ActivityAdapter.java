/*
 * Bridges host activity lifecycle events to the channel's SDK007Manager, which it fetches from
 * SdkAdapter.mgr() on each call instead of keeping a reference. Callbacks that forward to the
 * manager first check it for null, since it may not exist yet. Resume also runs
 * SdkAdapter.doInitIfPending before forwarding. A single shared instance is handed out by
 * getInstance, and TAG is filled in once the application reports init.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.norrazo.lib.SDK007Manager;

public class ActivityAdapter implements IActivityAdapter {

    /**
     * Starts empty and is set only by onApplicationInit. PayAdapter and CheckGameRoleInfo copy it
     * into their own final TAG when those classes load, so they keep whatever value it had at that
     * moment.
     */
    public static String TAG = "";

    /**
     * Holder class idiom: the JVM creates INSTANCE when Holder is first touched, which is the
     * first getInstance call. Class initialization makes that creation happen once across threads.
     */
    private static class Holder {
        private static final ActivityAdapter INSTANCE = new ActivityAdapter();
    }

    private static SDK007Manager manager() {
        return SdkAdapter.mgr();
    }

    @Override
    public void onApplicationInit(Context context) {
        // Builds the log tag from the quicksdk_channel_name config value, so AppConfig must
        // already be initialized. ChannelApplication does that in attachBaseContext, before
        // onCreate reaches here.
        TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
        if (manager() != null) {
            manager().onStart();
        }
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
        // Called on every resume, ahead of and regardless of the manager null check below.
        SdkAdapter.doInitIfPending(activity);
        if (manager() != null) {
            manager().onResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        if (manager() != null) {
            manager().onPause();
        }
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
        if (manager() != null) {
            manager().onStop();
        }
    }

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        if (manager() != null) {
            manager().onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode);
        if (manager() != null) {
            manager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        if (manager() != null) {
            manager().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}

    public void attachBaseContext(Context base) {}

    @Override
    public void startActivity(Intent intent) {}

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {}

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    public static ActivityAdapter getInstance() {
        return Holder.INSTANCE;
    }
}
