/*
 * Static entry points, called from Unity, that forward attribution events to the BDConvert SDK and
 * relay the SDK's lifecycle callbacks back to Unity. init must come first: it reads the current
 * Unity activity and posts the SDK configuration to the main thread, so it returns before the SDK
 * is set up. The configuration turns off the SDK's automatic launch event, which leaves
 * sendLaunchEvent as the explicit way to report launch. Results reach Unity only as
 * UnitySendMessage calls to one named scene object, with fields joined by '|'. Apart from
 * onGameAddiction, every method catches and logs its own exceptions instead of passing them back
 * to Unity.
 */
package com.zenbevio.bdconvert;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 桥接类 - BDConvert 归因 SDK
 */
public class BDConvertBridge {

    private static final String TAG = "BDConvertBridge";
    /**
     * UnitySendMessage targets a scene object by name, so the receiving object in Unity must carry
     * exactly this name and have methods named like the first argument of each sendToUnity call.
     */
    private static final String UNITY_CALLBACK_OBJECT = "BDConvertCallback";

    /**
     * 初始化 SDK（投递到主线程异步执行）
     */
    public static void init(boolean enableLog, boolean playSessionEnable, boolean enableOAID) {
        // Read on the calling thread before posting; if it is null, init returns without sending
        // OnInitFailure, so Unity receives no callback at all in that case.
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "init failed: currentActivity is null");
            return;
        }

        // 在主线程执行初始化
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main looper, so Unity learns the outcome only through the
                // OnInit* messages, never from init's return.
                try {
                    Application application = activity.getApplication();

                    BDConvertConfig config = new BDConvertConfig();
                    // Launch reporting is left to sendLaunchEvent instead of happening inside
                    // init.
                    config.setAutoSendLaunchEvent(false);
                    config.setEnableLog(enableLog);
                    config.setPlaySessionEnable(playSessionEnable);
                    config.setEnableOAID(enableOAID);

                    config.setLifecycleCallback(new BDConvertLifecycleCallback() {
                        @Override
                        public void onInitSuccess() {
                            Log.d(TAG, "onInitSuccess");
                            sendToUnity("OnInitSuccess", "");
                        }

                        @Override
                        public void onInitFailure(int code, Throwable throwable) {
                            // A null throwable gives an empty message, so code 5 becomes the
                            // string "5|".
                            String message = throwable != null ? throwable.getMessage() : "";
                            Log.e(TAG, "onInitFailure: " + code, throwable);
                            sendToUnity("OnInitFailure", code + "|" + message);
                        }

                        @Override
                        public void onEventSendSuccess(String eventName, String payload) {
                            Log.d(TAG, "onEventSendSuccess: " + eventName + " " + payload);
                            // The payload is forwarded as the SDK gives it, e.g. event "launch"
                            // with payload "{}" arrives as "launch|{}".
                            sendToUnity("OnEventSendSuccess", eventName + "|" + payload);
                        }

                        @Override
                        public void onEventSendFailure(String eventName, int code, String payload, Throwable throwable) {
                            String message = throwable != null ? throwable.getMessage() : "";
                            Log.e(TAG, "onEventSendFailure: " + eventName + " " + code + " " + payload, throwable);
                            // Four fields in the order name, code, payload, message, e.g.
                            // "pay|2|{}|timeout".
                            sendToUnity("OnEventSendFailure", eventName + "|" + code + "|" + payload + "|" + message);
                        }

                        @Override
                        public void onOtherError(int code, Throwable throwable) {
                            String message = throwable != null ? throwable.getMessage() : "";
                            Log.e(TAG, "onOtherError: " + code, throwable);
                            sendToUnity("OnOtherError", code + "|" + message);
                        }
                    });

                    BDConvert.INSTANCE.init(application, config);
                    Log.d(TAG, "BDConvert init called");
                } catch (Exception e) {
                    // Failures while building the config or calling init are reported with the
                    // same Unity method as SDK failures, using code -1.
                    Log.e(TAG, "init exception", e);
                    // String concatenation turns a null exception message into the text "null",
                    // giving "-1|null".
                    sendToUnity("OnInitFailure", "-1|" + e.getMessage());
                }
            }
        });
    }

    /**
     * 发送启动事件
     */
    public static void sendLaunchEvent() {
        // The launch event is tied to the current activity; with none, the call is logged and
        // dropped.
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "sendLaunchEvent failed: currentActivity is null");
            return;
        }
        try {
            BDConvert.INSTANCE.sendLaunchEvent(activity);
            Log.d(TAG, "sendLaunchEvent called");
        } catch (Exception e) {
            Log.e(TAG, "sendLaunchEvent exception", e);
        }
    }

    /**
     * 注册事件
     */
    public static void onEventRegister(String method, boolean success) {
        // SDK exceptions are logged and swallowed, so the caller cannot tell whether the event was
        // accepted.
        try {
            ConvertReportHelper.onEventRegister(method, success);
            Log.d(TAG, "onEventRegister: " + method + " " + success);
        } catch (Exception e) {
            Log.e(TAG, "onEventRegister exception", e);
        }
    }

    /**
     * 购买事件
     */
    public static void onEventPurchase(String contentType, String contentName, String contentId,
                                       int quantity, String currency, String orderId,
                                       boolean success, int paymentAmountCents, String extraJson) {
        try {
            // A null or empty extraJson selects the overload without extras; otherwise the string
            // is passed on unparsed.
            if (extraJson != null && !extraJson.isEmpty()) {
                ConvertReportHelper.onEventPurchase(contentType, contentName, contentId,
                        quantity, currency, orderId, success, paymentAmountCents, extraJson);
            } else {
                ConvertReportHelper.onEventPurchase(contentType, contentName, contentId,
                        quantity, currency, orderId, success, paymentAmountCents);
            }
            Log.d(TAG, "onEventPurchase: " + contentName + " amount=" + paymentAmountCents);
        } catch (Exception e) {
            Log.e(TAG, "onEventPurchase exception", e);
        }
    }

    /**
     * 自定义事件 V3
     */
    public static void onEventV3(String eventName, String params) {
        try {
            // params must be the text of a JSON object; malformed text raises JSONException and
            // the event is not reported.
            ConvertReportHelper.onEventV3(eventName, new JSONObject(params));
            Log.d(TAG, "onEventV3: " + eventName + " params=" + params);
        } catch (JSONException e) {
            Log.e(TAG, "onEventV3 json parse exception", e);
        } catch (Exception e) {
            // Catches anything else the parse or the SDK throws, so no exception reaches Unity.
            Log.e(TAG, "onEventV3 exception", e);
        }
    }

    /**
     * 上报 game_addiction 事件
     * @param originEvent 原始事件名
     */
    public static void onGameAddiction(String originEvent) {
        try {
            // Builds the single-field object {"origin_event": originEvent} and reports it under
            // the fixed name game_addiction.
            JSONObject params = new JSONObject();
            params.put("origin_event", originEvent);
            ConvertReportHelper.onEventV3("game_addiction", params);
            Log.d(TAG, "onGameAddiction: " + originEvent);
        } catch (JSONException e) {
            Log.e(TAG, "onGameAddiction exception", e);
        }
    }

    /**
     * 发送消息到 Unity
     */
    private static void sendToUnity(String methodName, String message) {
        // Catches every Exception so that a delivery failure does not escape from an SDK callback
        // or from init's error path.
        try {
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_OBJECT, methodName, message);
        } catch (Exception e) {
            Log.e(TAG, "sendToUnity exception: " + methodName, e);
        }
    }
}
