/*
 * Runs a demo of the channel adapters from one screen. onCreate registers a QuickSDK callback for
 * init, login, account switch, logout, pay and exit, then obtains the adapter factory and wires
 * each button to one adapter call. It starts the SDK last. Each callback only writes its outcome
 * into tvUserInfo, except a successful exit, which also closes the activity. Every Android
 * lifecycle callback is passed to adapters.adtActivity() after the framework's own handling, so
 * the adapters see the same sequence the activity sees.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.a;

/**
 * 示例游戏：做宿主该做的事——设置回调、按按钮调用渠道适配器、转发生命周期，并把每个回调的结果显示在 tv_userInfo。
 */
public class MainActivity extends Activity {

    /**
     * One text view is shared by every callback, so each new result replaces the previous text
     * instead of appending to it.
     */
    private TextView tvUserInfo;
    /**
     * Assigned in onCreate and used by every click handler and lifecycle forward, so none of those
     * may run before onCreate has set it.
     */
    private IAdapterFactory adapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvUserInfo = findViewById(R.id.tv_userInfo);
        // Notifiers are registered before init is called further down, so the init result always
        // finds a listener, whenever it is reported.
        setNotifiers();
        adapters = a.a();

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapters.adtUser().login(MainActivity.this);
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapters.adtUser().logout(MainActivity.this);
            }
        });
        findViewById(R.id.btn_uprole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapters.adtUser().setGameRoleInfo(MainActivity.this, roleInfo(), false);
            }
        });
        findViewById(R.id.btn_pay_1fen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo orderInfo = new OrderInfo();
                // The CP order ID is "cp" followed by the current epoch milliseconds, so two taps
                // within the same millisecond would produce the same ID.
                orderInfo.setCpOrderID("cp" + System.currentTimeMillis());
                // The goods ID is read from the input field at tap time, not when the listener is
                // set, and it may be an empty string.
                orderInfo.setGoodsID(((EditText) findViewById(R.id.enterGoodsId)).getText().toString());
                orderInfo.setGoodsName("钻石");
                orderInfo.setGoodsDesc("1分钱测试商品");
                // The amount is in yuan, so 0.01 is one fen, matching the goods description.
                orderInfo.setAmount(0.01);
                orderInfo.setExtrasParams("demo");
                adapters.adtPay().pay(MainActivity.this, "", "", orderInfo, roleInfo());
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapters.adtSdk().exit(MainActivity.this);
            }
        });

        // The lifecycle start is forwarded and init is called only after all listeners and buttons
        // are in place.
        adapters.adtActivity().onCreate(this);
        adapters.adtSdk().init(this);
    }

    /**
     * Builds a new role object on every call with the same fixed server, ID, name and level, so
     * the role report and the pay call always send identical role data.
     */
    private GameRoleInfo roleInfo() {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID("1");
        roleInfo.setServerName("一区");
        roleInfo.setGameRoleID("10001");
        roleInfo.setGameRoleName("勇者");
        roleInfo.setGameRoleLevel("10");
        return roleInfo;
    }

    private void show(String text) {
        tvUserInfo.setText(text);
    }

    private void setNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                show("初始化成功");
            }

            @Override
            public void onFailed(String msg, String trace) {
                show("初始化失败：" + msg);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                show("登录成功\nUID：" + userInfo.getUID() + "\n用户名：" + userInfo.getUserName());
            }

            @Override
            public void onCancel() {
                show("取消登录");
            }

            @Override
            public void onFailed(String msg, String trace) {
                show("登录失败：" + msg);
            }
        });
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                show("切换账号成功\nUID：" + userInfo.getUID());
            }

            @Override
            public void onCancel() {
                show("取消切换账号");
            }

            @Override
            public void onFailed(String msg, String trace) {
                show("切换账号失败：" + msg);
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                show("注销成功");
            }

            @Override
            public void onFailed(String msg, String trace) {
                show("注销失败：" + msg);
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                show("支付成功\ncpOrderId：" + cpOrderId);
            }

            @Override
            public void onCancel(String cpOrderId) {
                show("支付取消：" + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String msg, String trace) {
                show("支付失败：" + msg);
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // A failed or cancelled exit only shows its message; the activity is finished only
                // on this success path.
                show("退出成功");
                finish();
            }

            @Override
            public void onFailed(String msg, String trace) {
                show("取消退出：" + msg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards, so the adapter observes the
        // activity after the framework has updated its state.
        adapters.adtActivity().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapters.adtActivity().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapters.adtActivity().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapters.adtActivity().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapters.adtActivity().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapters.adtActivity().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapters.adtActivity().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapters.adtActivity().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The original request code is passed on unchanged, so receivers can match it against the
        // code they used when requesting.
        adapters.adtActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
