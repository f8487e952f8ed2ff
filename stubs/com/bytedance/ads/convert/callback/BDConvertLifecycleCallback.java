// Stand-in for the BDConvert attribution SDK's (ByteDance) lifecycle callback.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {

    void onInitSuccess();

    void onInitFailure(int code, Throwable throwable);

    void onEventSendSuccess(String eventName, String payload);

    void onEventSendFailure(String eventName, int code, String payload, Throwable throwable);

    void onOtherError(int code, Throwable throwable);
}
