/*
 * Turns each host-side call into one event map and hands it to the event observable from SDKCore.
 * Login, logout, pay, role and lifecycle calls differ only in the action name and the extra
 * entries they attach. Values keep their own types, so ints arrive boxed as Integer, and arrays
 * and contexts arrive as the same objects. pluginMessage is the only inbound direction, and it
 * only logs.
 */
package com.norrazo.lib.hezi;

import android.content.Context;
import android.content.Intent;

import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.utils.Log91;

import java.util.HashMap;
import java.util.Map;

/**
 * 7001 通道：把宿主的调用作为事件（HashMap，键 "action" 加各自的值）发给插件。
 */
public class SdkHelper {

    public static void doLogin() {
        publish("login");
    }

    public static void logout() {
        publish("logout");
    }

    public static void doPay(Map<String, String> params) {
        publish("pay", "params", params);
    }

    public static void exit() {
        publish("exit");
    }

    public static void setGameAccount(Map<String, String> params) {
        publish("role", "params", params);
    }

    public static void onStart(Context context) {
        publish("start", "context", context);
    }

    public static void onResume(Context context) {
        publish("resume", "context", context);
    }

    public static void onPause(Context context) {
        publish("pause", "context", context);
    }

    public static void onStop(Context context) {
        publish("stop", "context", context);
    }

    public static void onDestroy(Context context) {
        publish("destroy", "context", context);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Publishes the action "activityResult" with the keys requestCode, resultCode and data;
        // data may be null and is stored as is.
        publish("activityResult", "requestCode", requestCode, "resultCode", resultCode, "data", data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        publish("permissionsResult", "requestCode", requestCode, "permissions", permissions, "grantResults", grantResults);
    }

    /**
     * 插件发给宿主的消息。
     */
    public static void pluginMessage(Object message) {
        Log91.e("插件消息：" + message);
    }

    /**
     * keyValues 为成对的键和值。
     */
    private static void publish(String action, Object... keyValues) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("action", action);
        // Keys sit at even indexes and values at odd ones; an unpaired trailing key is dropped
        // because i + 1 must stay in range, so three extras store only the first pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Every even-index argument must be a String, or this cast throws ClassCastException.
            event.put((String) keyValues[i], keyValues[i + 1]);
        }
        SDKCore.getEventObservable().publish(event);
    }
}
