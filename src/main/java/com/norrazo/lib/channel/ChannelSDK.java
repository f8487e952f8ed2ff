/*
 * Client for channels other than 7001. init stores the host's SDKInterface, fetches the channel
 * configuration over HTTP, loads its URLs into ChannelConstants and then initializes the
 * ChannelProxy singleton. Login, logout, exit and the lifecycle hooks forward straight to that
 * proxy, and payment goes to PayManager with the stored interface. Role info is first posted to
 * the server and reaches the proxy only after a response. The other calls assume init has
 * completed.
 */
package com.norrazo.lib.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrazo.lib.channel.bean.ActivityLife;
import com.norrazo.lib.channel.bean.ChannelInitResult;
import com.norrazo.lib.channel.core.ChannelManager;
import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.channel.pay.PayManager;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.plugin.bridge.LaunchParameter;
import com.norrazo.plugin.bridge.SDKInterface;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelSDK {
    /**
     * Set by init and read by doPay and getSdkInterface; it stays null until init runs.
     */
    private static SDKInterface sdkInterface;

    public static void init(final Activity mainActivity, LaunchParameter parameter, final OnInitListener listener) {
        ChannelSDK.sdkInterface = parameter.getSdkInterface();
        ChannelHttpUtils.channelInit(new JsonCallback<ChannelInitResult>() {

            @Override
            public void onError(Exception e) {
                // A network failure reports the exception message to the caller's listener.
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(ChannelInitResult result) {
                if (result == null) {
                    listener.onFail("初始化失败");
                    return;
                }
                // Loads the URLs first so they are in place before the proxy is initialized.
                ChannelConstants.initNet(result);
                ChannelProxy.getInstance().init(mainActivity, sdkInterface);
            }
        });
    }

    public static void login() {
        ChannelProxy.getInstance().login();
    }

    public static void logout() {
        ChannelProxy.getInstance().logout();
    }

    public static void doPay(Map<String, String> payMap) {
        PayManager.cchOrder(payMap, sdkInterface);
    }

    public static void exit() {
        ChannelProxy.getInstance().exit();
    }

    public static void setRoleInfo(final Map<String, String> roleMap) {
        // The proxy gets roleMap only once the server answers; if the request fails, the role info
        // is dropped without notice.
        ChannelHttpUtils.channelRole(ChannelManager.getRoleJson(roleMap), new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String s) {
                ChannelProxy.getInstance().setRoleInfo(roleMap);
            }
        });
    }

    public static SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public static void onResume(Context context) {
        // Resume also posts an ActivityLife event with code 3 on the default EventBus, before it
        // forwards to the proxy.
        EventBus.getDefault().post(new ActivityLife(3));
        ChannelProxy.getInstance().onResume();
    }

    public static void onPause(Context context) {
        ChannelProxy.getInstance().onPause();

    }

    public static void onStart(Context context) {
        ChannelProxy.getInstance().onStart();

    }

    public static void onStop(Context context) {
        ChannelProxy.getInstance().onStop();

    }

    public static void onDestroy(Context context) {
        ChannelProxy.getInstance().onDestroy();

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelProxy.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
