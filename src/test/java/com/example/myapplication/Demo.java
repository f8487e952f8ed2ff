/*
 * Walks the app through one session in order: accept privacy, wait for init, log in, report a
 * role, cancel a payment, log out and confirm exit. Each step waits for tv_userInfo to change
 * rather than for a fixed text, so it prints whatever result came back.
 */
package com.example.myapplication;

import android.app.AlertDialog;
import android.app.Dialog;

import com.norrazo.lib.SDK007Manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The demo, not part of the test run: {@code mvn -B test -Dtest=Demo} runs the app (ChannelApplication +
 * MainActivity) under Robolectric against the stub backend, presses its buttons as a player would and
 * prints what tv_userInfo shows after each.
 */
public class Demo extends SdkTestBase {

    @Test
    public void run() {
        // With the agreement cleared and isShowDialog false, the launch shows the privacy dialog
        // that is awaited below.
        agreePrivacy(false);
        SDK007Manager.isShowDialog = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = awaitDialog("sdk007_p_confirm");
        print("隐私政策", ((android.widget.TextView) view(privacy, "sdk007_p_tv_content")).getText().toString());
        view(privacy, "sdk007_p_confirm").performClick();
        // With no press, this step only waits for the text to change once init runs after the
        // privacy confirm.
        step(activity, "启动", 0);
        step(activity, "登录", R.id.btn_login);
        activity.findViewById(R.id.btn_uprole).performClick();
        // This press is checked at the backend instead: the wait ends once the server has recorded
        // a role.
        await(() -> server.lastRole() != null, "the role at the backend");
        print("上报角色", "后台收到 " + server.lastRole());
        activity.findViewById(R.id.btn_pay_1fen).performClick();
        Dialog pay = awaitDialog("norrazo_btn_pay");
        print("支付", "收银台显示金额 " + ((android.widget.TextView) view(pay, "tv_host_norrazo_pay_amount_tv")).getText() + " 元，玩家关闭收银台");
        step(activity, "支付结果", 0, view(pay, "norrazo_iv_pay_cancel"));
        step(activity, "注销", R.id.btn_logout);
        activity.findViewById(R.id.btn_exit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        step(activity, "退出", 0, exit.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Clicks the button when buttonId is not 0, then each extra view in order, and waits until the
     * shown text differs from before; a press that leaves the text unchanged times out.
     */
    private static void step(MainActivity activity, String name, int buttonId, android.view.View... press) {
        String before = shown(activity);
        if (buttonId != 0) {
            activity.findViewById(buttonId).performClick();
        }
        for (android.view.View view : press) {
            view.performClick();
        }
        await(() -> !shown(activity).equals(before), name);
        print(name, shown(activity));
    }

    private static void print(String name, String text) {
        System.out.println("【" + name + "】" + text.replace("\n", " | "));
    }
}
