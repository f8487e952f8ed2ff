// Stand-in for the BDConvert attribution SDK (ByteDance): keeps the config, logs and reports events to its callback.
package com.bytedance.ads.convert;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BDConvert {

    private static final String TAG = "BDConvert";

    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvertConfig config;
    private String userUniqueId;

    private BDConvert() {
    }

    public void init(Application application, BDConvertConfig config) {
        this.config = config;
        Log.i(TAG, "init " + application.getPackageName() + " enableLog=" + config.isEnableLog()
                + " playSession=" + config.isPlaySessionEnable() + " enableOAID=" + config.isEnableOAID());
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onInitSuccess();
        }
        if (config.isAutoSendLaunchEvent()) {
            sendLaunchEvent(application);
        }
    }

    public void sendLaunchEvent(Context context) {
        reportEvent("launch", new JSONObject());
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
        Log.i(TAG, "setUserUniqueId " + userUniqueId);
    }

    /**
     * 上报一个事件：payload = {"event":名字,"user_unique_id":..,"params":参数}
     */
    public void reportEvent(String eventName, JSONObject params) {
        if (config == null) {
            Log.i(TAG, "event " + eventName + " dropped: not initialised");
            return;
        }
        String payload;
        try {
            JSONObject json = new JSONObject();
            json.put("event", eventName);
            json.put("user_unique_id", userUniqueId);
            json.put("params", params);
            payload = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "event " + payload);
        BDConvertLifecycleCallback callback = config.getLifecycleCallback();
        if (callback != null) {
            callback.onEventSendSuccess(eventName, payload);
        }
    }
}
