/*
 * Sends SDK calls to one of two back ends based on the configured channel id: channel "7001" goes
 * to SdkHelper, with init going to SDK007, and any other channel goes to ChannelSDK. initSDK must
 * run first. It loads GameConfig007, which supplies the channel id that get7Channel reads on each
 * call, and it sets up OkHttp before either back end starts. The lifecycle methods that take a
 * Context return early on null, but the result and permission forwards do no such check.
 */
package com.norrazo.lib.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norrazo.lib.hezi.ApiConstant;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.hezi.SdkHelper;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.net.OkHttpInit;
import com.norrazo.plugin.bridge.LaunchParameter;

import java.util.Map;

public class ChannelSDKUtil {

    /**
     * The comparison runs on each call, so a channel id changed after init also changes the
     * routing; TextUtils.equals treats null against "7001" as false.
     */
    public static boolean get7Channel() {
        if (TextUtils.equals(GameConfig007.channelId, "7001")) {
            return true;
        }
        return false;
    }

    public static void initSDK(Activity mainActivity, LaunchParameter parameter, OnInitListener listener) {
        // The channel is chosen inside onSuccess because channelId is known only once the config
        // has loaded.
        GameConfig007.initGameConfig(mainActivity, new OnInitListener() {
            @Override
            public void onSuccess() {
                //init okHttp
                OkHttpInit.initOkhttp3();
                if (get7Channel()) {
                    // Launch parameters are the app id, agent id, channel id, base host and a
                    // literal "1"; SDK007.init may replace this array later.
                    String params[] = {GameConfig007.appId, GameConfig007.agentId, GameConfig007.channelId, ApiConstant.NORRAZO_HOST_BASE, "1"};
                    parameter.setParams(params);
                    SDK007.init(mainActivity, parameter, listener);
                } else {
                    ChannelSDK.init(mainActivity, parameter, listener);
                }
            }

            @Override
            public void onFail(String msg) {
                // When config loading fails, both the OkHttp setup and the two back ends are
                // skipped.
                listener.onFail(msg);
            }
        });
    }

    public static void login() {
        if (get7Channel()) {
            SdkHelper.doLogin();
        } else {
            ChannelSDK.login();
        }
    }

    public static void logout() {
        if (get7Channel()) {
            SdkHelper.logout();
        } else {
            ChannelSDK.logout();
        }
    }

    public static void pay(Map<String, String> params) {
        if (get7Channel()) {
            SdkHelper.doPay(params);
        } else {
            ChannelSDK.doPay(params);
        }
    }

    public static void exit() {
        if (get7Channel()) {
            SdkHelper.exit();
        } else {
            ChannelSDK.exit();
        }
    }

    public static void setRoleInfo(Map<String, String> params) {
        if (get7Channel()) {
            SdkHelper.setGameAccount(params);
        } else {
            ChannelSDK.setRoleInfo(params);
        }
    }

    public static void onStart(Context context) {
        // A null context returns without forwarding to either back end.
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onStart(context);
        } else {
            ChannelSDK.onStart(context);
        }
    }

    public static void onResume(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onResume(context);
        } else {
            ChannelSDK.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onPause(context);
        } else {
            ChannelSDK.onPause(context);
        }
    }

    public static void onStop(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onStop(context);
        } else {
            ChannelSDK.onStop(context);
        }
    }

    public static void onDestroy(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onDestroy(context);
        } else {
            ChannelSDK.onDestroy(context);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (get7Channel()) {
            SdkHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            ChannelSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (get7Channel()) {
            SdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            ChannelSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only the 7001 back end receives plugin messages; for any other channel the message is
     * ignored.
     */
    public static void pluginMessage(Object message) {
        if (get7Channel()) {
            SdkHelper.pluginMessage(message);
        }

    }

}
