/*
 * Pins down rules of the channel layer one by one: which channel id selects the plugin path, how
 * pay amounts are shown and result codes mapped to callbacks, when init is deferred for a splash
 * or finishing activity, and how unknown login codes, logout and a cancelled exit show up in
 * tv_userInfo. Tests that change static state such as GameConfig007.channelId put it back in
 * finally, so later tests see the shipped value.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.channel.ChannelSDK;
import com.norrazo.lib.channel.ChannelSDKUtil;
import com.norrazo.lib.channel.pay.PayManager;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.listener.PayCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.diandian.ActivityAdapter;
import com.quicksdk.apiadapter.diandian.PayAdapter;
import com.quicksdk.apiadapter.diandian.SdkAdapter;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.InitNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RulesTest extends SdkTestBase {

    /**
     * A plain activity for the splash case: init on it takes effect only after the main looper
     * runs.
     */
    public static class Splash extends Activity {
    }

    @Test
    public void onlyChannel7001TakesPluginPath() {
        String saved = GameConfig007.channelId;
        try {
            // Only an exact 7001 counts: 70010 shows the match is not a prefix test, and null
            // gives false without throwing.
            for (String id : new String[] {"7001", "8001", "70010", null}) {
                GameConfig007.channelId = id;
                assertEquals(id, "7001".equals(id), ChannelSDKUtil.get7Channel());
            }
        } finally {
            GameConfig007.channelId = saved;
        }
    }

    @Test
    public void payRoundsAmountAndMapsResultCodes() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp29");
        // The cashier must show this amount as 0.29, two decimals.
        order.setAmount(0.29);
        PayAdapter.getInstance().pay(activity, "", "", order, null);
        Dialog pay = awaitDialog("norrazo_btn_pay");
        assertEquals("0.29", ((TextView) view(pay, "tv_host_norrazo_pay_amount_tv")).getText().toString());
        view(pay, "norrazo_iv_pay_cancel").performClick();
        assertEquals("支付失败：下单失败了", shown(activity));
        PayManager.onPayCallback(1, "支付成功");
        // A later code-1 callback still reports cp29, so the order id outlives the cancel.
        assertEquals("支付成功\ncpOrderId：cp29", shown(activity));

        List<String> results = new ArrayList<>();
        SDK007Manager.getInstance().pay(new HashMap<>(), new PayCallback() {
            public void onSuccess(Bundle data) { results.add("ok"); }
            public void onFailure(int code, String msg) { results.add(code + msg); }
        });
        // The order fails first, recorded as -1下单失败; the two payResult calls then turn code 0 into
        // a failure carrying its message and code 1 into onSuccess.
        await(() -> !results.isEmpty(), "order failure");
        ChannelSDK.getSdkInterface().payResult(0, "取消", null);
        ChannelSDK.getSdkInterface().payResult(1, "支付成功", new Bundle());
        assertEquals(List.of("-1下单失败", "0取消", "ok"), results);
    }

    @Test
    public void splashOrFinishingActivityDefersInit() {
        List<String> inits = new ArrayList<>();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { inits.add("ok"); }
            public void onFailed(String msg, String trace) { inits.add(msg); }
        });
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Init on the splash does not switch the context at once; it switches only after the
        // looper runs, and the notifier then hears one success.
        SdkAdapter.getInstance().init(splash);
        assertNotSame(splash, SDK007Manager.getInstance().getContext());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(splash, SDK007Manager.getInstance().getContext());
        await(() -> inits.size() == 1, "splash init");

        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // A finishing activity is ignored by both init and onResume, so the context stays the
        // splash even after the looper runs.
        SdkAdapter.getInstance().init(finishing);
        ActivityAdapter.getInstance().onResume(finishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(splash, SDK007Manager.getInstance().getContext());
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        // onResume with a live activity sets it as the context at once and runs the second init.
        ActivityAdapter.getInstance().onResume(live);
        assertSame(live, SDK007Manager.getInstance().getContext());
        await(() -> inits.size() == 2, "init on resume");
        assertEquals(List.of("ok", "ok"), inits);
    }

    @Test
    public void otherCodesFailLoginExitAndSkipLogout() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");
        activity.findViewById(R.id.btn_login).performClick();
        awaitShown(activity, "登录成功");
        // Login code 0 is unknown and shown as a failure, while a logout with code 0 leaves the
        // shown text unchanged.
        ChannelSDK.getSdkInterface().loginResult(0, "?", null);
        assertEquals("登录失败：unknown code: 0", shown(activity));
        ChannelSDK.getSdkInterface().logoutResult(0, "?");
        assertEquals("登录失败：unknown code: 0", shown(activity));
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals("注销成功", shown(activity));
        activity.findViewById(R.id.btn_exit).performClick();
        // The negative button cancels the exit, which is shown as 取消退出.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitShown(activity, "取消退出：取消退出");
    }
}
