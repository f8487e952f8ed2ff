/*
 * Process-wide channel implementation. init stores the activity and the SDKInterface and reports
 * success at once, and later calls report through that interface or, for payment, through
 * PayManager. Login posts to the channel login address and turns the JSON reply into a result
 * bundle. Logout succeeds locally, exit asks the user with a dialog, and doPay shows the order's
 * pay page in a web dialog. init must run first, because every other method uses the stored
 * activity and interface.
 */
package com.norrazo.lib.channel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.app.PermissionsManager;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.channel.pay.Pay007WebViewDialog;
import com.norrazo.lib.channel.pay.PayManager;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.Log91;
import com.norrazo.plugin.bridge.SDKInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 渠道的登录、注销、退出和支付，结果经 SDKInterface 回报。
 */
public class ChannelProxy {

    /**
     * Created lazily under the class lock, and it keeps the activity given to init for as long as
     * the process lives.
     */
    private static ChannelProxy instance;
    private Activity mActivity;
    private SDKInterface sdkInterface;

    private ChannelProxy() {
    }

    public static synchronized ChannelProxy getInstance() {
        if (instance == null) {
            instance = new ChannelProxy();
        }
        return instance;
    }

    public void init(Activity activity, SDKInterface sdkInterface) {
        this.mActivity = activity;
        this.sdkInterface = sdkInterface;
        // Success is reported synchronously, before init returns, so the caller's callback has to
        // be ready before calling init.
        sdkInterface.initSuccess();
    }

    /**
     * 渠道登录，成功时 bundle 带 plugin_userId、plugin_token、plugin_auth、plugin_timeStamp、plugin_is_reg。
     */
    public void login() {
        ChannelHttpUtils.login(new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                sdkInterface.loginResult(-1, "登录失败：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(String result) {
                JSONObject json;
                // The reply has three outcomes. Unparsable text is a generic failure. A missing or
                // empty user_id fails with the server's msg, or the default text if there is none.
                // Only a non-empty user_id counts as success.
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    sdkInterface.loginResult(-1, "登录失败", null);
                    return;
                }
                String userId = json.optString("user_id");
                if (TextUtils.isEmpty(userId)) {
                    sdkInterface.loginResult(-1, json.optString("msg", "登录失败"), null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("plugin_userId", userId);
                // Missing fields become empty strings and is_reg becomes false, because optString
                // and optBoolean return those defaults instead of throwing.
                bundle.putString("plugin_token", json.optString("token"));
                bundle.putString("plugin_auth", json.optString("auth"));
                bundle.putString("plugin_timeStamp", json.optString("time"));
                bundle.putBoolean("plugin_is_reg", json.optBoolean("is_reg"));
                // Code 1 with a bundle means success; every failure path above uses -1 with a null
                // bundle.
                sdkInterface.loginResult(1, "登录成功", bundle);
            }
        });
    }

    public void logout() {
        // No server call is made; logout always reports success immediately.
        sdkInterface.logoutResult(1, "注销成功");
    }

    /**
     * 退出确认框：退出 -> exitResult(1)，取消或返回键 -> exitResult(0)。
     */
    public void exit() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sdkInterface.exitResult(1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sdkInterface.exitResult(0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sdkInterface.exitResult(0);
                    }
                })
                .create();
        // Touches outside the dialog are ignored, but the back key still cancels it, and the
        // cancel listener reports that as 0, like the negative button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 渠道支付：打开渠道支付页，结果经 PayManager 回报。
     */
    public void doPay(CchOrder cchOrder) {
        // A null order fails with -1 before any dialog is shown.
        if (cchOrder == null) {
            PayManager.onPayCallback(-1, "下单失败");
            return;
        }
        Pay007WebViewDialog.showDialog(mActivity, cchOrder.getOrder_sn(), cchOrder.getPay_url(), new Pay007WebViewDialog.WxPayResultListener() {
            @Override
            public void onSuccess() {
                // Success is always reported as code 1; a failure passes the dialog's own code and
                // message through unchanged.
                PayManager.onPayCallback(1, "支付成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                PayManager.onPayCallback(code, msg);
            }
        });
    }

    public void setRoleInfo(Map<String, String> roleMap) {
        // Role data is only logged here; this method sends nothing.
        Log91.e("角色信息：" + roleMap);
    }

    // 渠道在生命周期中无事可做
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 快手（ks）权限申请的结果：无论是否授权都继续初始化，结果交给 initSDK 时设置的监听。
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, so results of unrelated permission requests never
        // restart initialisation.
        if (requestCode == PermissionsManager.REQUEST_CODE) {
            SDK007Manager.getInstance().initSDK_ks(SDK007Manager.getInstance().getContext(), null);
        }
    }
}
