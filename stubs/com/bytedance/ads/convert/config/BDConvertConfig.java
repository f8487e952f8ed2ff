// Stand-in for the BDConvert attribution SDK's (ByteDance) init config.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

public class BDConvertConfig {

    private boolean autoSendLaunchEvent;
    private boolean enableLog;
    private boolean playSessionEnable;
    private boolean enableOAID;
    private BDConvertLifecycleCallback lifecycleCallback;

    public boolean isAutoSendLaunchEvent() {
        return autoSendLaunchEvent;
    }

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        this.autoSendLaunchEvent = autoSendLaunchEvent;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isPlaySessionEnable() {
        return playSessionEnable;
    }

    public void setPlaySessionEnable(boolean playSessionEnable) {
        this.playSessionEnable = playSessionEnable;
    }

    public boolean isEnableOAID() {
        return enableOAID;
    }

    public void setEnableOAID(boolean enableOAID) {
        this.enableOAID = enableOAID;
    }

    public BDConvertLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }
}
