/*
 * Sends form POSTs to the configured backend through the shared OkHttp client and returns every
 * outcome on the main thread. init joins the base URL with the common parameters built from
 * GameConfig007 and the device id. post builds the form, enqueues the call, and reads and parses
 * the body off the main thread. It then posts either onResponse or onError through MAIN, so each
 * call ends in exactly one of the two.
 */
package com.norrazo.lib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.hezi.ApiConstant;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.hezi.data.InItResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台接口：表单 POST，JSON 返回。
 */
public class NetApi {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever OkHttp
     * thread finished the call.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 初始化：返回升级信息。
     */
    public static void init(JsonCallback<InItResult> callback) {
        post(ApiConstant.NORRAZO_HOST_BASE + "init", commonParams(), callback);
    }

    /**
     * 每个请求都带的参数：游戏、推广、渠道、版本和设备。
     */
    public static Map<String, String> commonParams() {
        // Reads GameConfig007 at call time; before init the ids are null, and post sends them as
        // empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", GameConfig007.appId);
        params.put("agent_id", GameConfig007.agentId);
        params.put("channel_id", GameConfig007.channelId);
        // The versionCode as text, or "0" when the package lookup failed.
        params.put("app_version", String.valueOf(GameConfig007.app_version));
        // The context comes from SDK007Manager; a null context yields "unknown".
        params.put("device", deviceId(SDK007Manager.getInstance().getContext()));
        return params;
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为 "unknown"。
     */
    public static String deviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /**
     * 发送表单，结果（或网络、HTTP、解析错误）在主线程交给 callback。
     */
    public static <T> void post(String url, Map<String, String> params, final JsonCallback<T> callback) {
        Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, e);
            return;
        }
        OkHttpInit.initOkhttp3().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check so a failing response's text goes
                    // into the error message, for example "HTTP 500" followed by the body.
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + body);
                    }
                    // Parsing runs here on the OkHttp thread; a Gson error falls into the catch
                    // and becomes onError.
                    final T result = callback.parse(body);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, e);
                } finally {
                    // Closes the response on every path, which releases the connection back to the
                    // shared client.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final JsonCallback<?> callback, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
