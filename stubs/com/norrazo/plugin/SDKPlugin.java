// Stand-in for the downloaded 7001 plugin of the SDK: the entry class PluginStart creates by name.
// It observes the host's events and answers through SDKInterface.
package com.norrazo.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.bridge.LaunchParameter;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SDKPlugin implements Observer {

    private static final String TAG = "SDKPlugin";
    private static final String PREFS = "sdk_plugin_7001";

    /** 上一次 launch 的插件，重新启动时先把它从宿主事件上摘下。 */
    private static SDKPlugin launched;
    private static boolean paid;
    private static final AtomicInteger ORDER_SEQUENCE = new AtomicInteger();

    private LaunchParameter parameter;

    public SDKPlugin() {
    }

    /**
     * 测试用：之后的支付按已支付回答。
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void launch(LaunchParameter parameter) {
        this.parameter = parameter;
        if (launched != null) {
            launched.parameter.getHostObservable().deleteObserver(launched);
        }
        launched = this;
        parameter.getHostObservable().addObserver(this);
        parameter.getSdkInterface().initSuccess();
    }

    @Override
    public void update(Observable observable, Object arg) {
        Map<?, ?> event = (Map<?, ?>) arg;
        String action = (String) event.get("action");
        if ("login".equals(action)) {
            login();
        } else if ("logout".equals(action)) {
            parameter.getSdkInterface().logoutResult(1, "注销成功");
        } else if ("exit".equals(action)) {
            parameter.getSdkInterface().exitResult(1);
        } else if ("pay".equals(action)) {
            pay((Map<?, ?>) event.get("params"));
        } else if ("role".equals(action)) {
            Log.i(TAG, "role: " + event.get("params"));
        }
    }

    private void login() {
        Context context = parameter.getActivity();
        String userId = "p" + md5(parameter.getParams()[0] + NetApi.deviceId(context)).substring(0, 8);
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registeredKey = "registered_" + userId;
        boolean isReg = !preferences.getBoolean(registeredKey, false);
        if (isReg) {
            preferences.edit().putBoolean(registeredKey, true).commit();
        }
        String token = UUID.randomUUID().toString();
        Bundle bundle = new Bundle();
        bundle.putString("plugin_userId", userId);
        bundle.putString("plugin_token", token);
        bundle.putString("plugin_auth", md5(userId + token));
        bundle.putString("plugin_timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        bundle.putBoolean("plugin_is_reg", isReg);
        parameter.getSdkInterface().loginResult(1, "登录成功", bundle);
    }

    private void pay(Map<?, ?> params) {
        if (!paid) {
            parameter.getSdkInterface().payResult(-1, "支付未完成", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("plugin_pay_price", new BigDecimal((String) params.get("money")).movePointLeft(2).setScale(2).toPlainString());
        bundle.putString("productName", (String) params.get("productName"));
        bundle.putString("productId", (String) params.get("productId"));
        bundle.putString("cpOrderId", (String) params.get("cpOrderId"));
        bundle.putString("order_sn_91", "91" + System.currentTimeMillis() + ORDER_SEQUENCE.incrementAndGet());
        parameter.getSdkInterface().payResult(1, "支付成功", bundle);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
