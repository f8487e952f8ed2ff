/*
 * Robolectric tests that drive the demo activity's buttons against a local StubServer and check
 * the messages the app shows for init, login, logout, role upload, both payment paths and exit.
 * Each test first waits for init success, then acts and waits for the expected text. The server
 * field and helpers such as launch, awaitShown and view are inherited from SdkTestBase. Failures
 * are produced by stopping the server, changing ConfigActivity's static config fields or flipping
 * the server's pay switch.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norrazo.backend.StubServer;
import com.quicksdk.apiadapter.diandian.UserAdapter;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class ChannelFlowTest extends SdkTestBase {

    @Test
    public void startInitsAndLoginReachesNotifier() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        activity.findViewById(R.id.btn_login).performClick();
        awaitShown(activity, "登录成功");
        // The login message must contain the UID that UserAdapter now holds, which ties the shown
        // result to the logged-in user.
        String uid = UserAdapter.getInstance().getUserInfo(activity).getUID();
        assertEquals(true, shown(activity).contains(uid));
    }

    @Test
    public void brokenOrMissingConfigFailsInit() {
        // Two failure shapes are tested: "{" is truncated JSON, then the missing flag is set.
        // config is cleared in between so only one cause applies at a time.
        ConfigActivity.config = "{";
        awaitShown(Robolectric.buildActivity(ConfigActivity.class).setup().get(), "初始化失败");
        ConfigActivity.config = null;
        ConfigActivity.missing = true;
        awaitShown(Robolectric.buildActivity(ConfigActivity.class).setup().get(), "初始化失败");
    }

    @Test
    public void backendErrorFailsInitAndResumeRetries() throws Exception {
        server.stop();
        ActivityController<ConfigActivity> controller = launch();
        awaitShown(controller.get(), "初始化失败");

        // Restarted on the same port so the configured URL still reaches it; pause followed by
        // resume must trigger a fresh init.
        server = StubServer.start(backendPort());
        controller.pause().resume();
        awaitShown(controller.get(), "初始化成功");
    }

    @Test
    public void loginFailsWhenBackendDownAndLogoutReachesNotifier() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        activity.findViewById(R.id.btn_logout).performClick();
        awaitShown(activity, "注销成功");

        // Stopped after logout, so only the login attempt sees the backend down.
        server.stop();
        activity.findViewById(R.id.btn_login).performClick();
        awaitShown(activity, "登录失败");
    }

    @Test
    public void roleInfoReachesBackendWithDefaults() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        activity.findViewById(R.id.btn_uprole).performClick();
        await(() -> server.lastRole() != null, "the role at the backend");
        JSONObject role = new JSONObject(server.lastRole());
        // Flat key/value pairs; each key doubles as the assertion message, so a mismatch names the
        // field.
        String[] expected = {"server_id", "1", "server_name", "一区", "role_id", "10001", "role_name", "勇者",
                "role_level", "10", "combat_number", "0", "role_action", "2"};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], role.getString(expected[i]));
        }
    }

    @Test
    public void payByQrCodeSucceedsAndClosingPayDialogFails() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        Dialog pay = openPayDialog(activity);
        // Both payment options must be offered before paying.
        assertEquals(View.VISIBLE, view(pay, "host_norrazo_pay_alipay").getVisibility());
        assertEquals(View.VISIBLE, view(pay, "host_norrazo_pay_wechat").getVisibility());
        view(pay, "norrazo_btn_pay").performClick();
        awaitDialog("norrazo_iv_pay_QrCode");
        server.markPaid(server.lastOrderSn());
        // Advances the main looper clock by three seconds so any delayed order-state check gets to
        // run after markPaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitShown(activity, "支付成功");

        // A fresh dialog closed through its cancel icon must end in pay failure.
        view(openPayDialog(activity), "norrazo_iv_pay_cancel").performClick();
        awaitShown(activity, "支付失败");
    }

    @Test
    public void payByWebPageReportsOrderStateOnResume() throws Exception {
        ActivityController<ConfigActivity> controller = launch();
        MainActivity activity = controller.get();
        awaitShown(activity, "初始化成功");
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registers a package with this name in the shadow PackageManager so an installed-check
        // for it succeeds before the pay dialog opens.
        shadowOf(activity.getPackageManager()).installPackage(wx);

        Dialog pay = openPayDialog(activity);
        view(pay, "host_norrazo_pay_wechat").performClick();
        view(pay, "norrazo_btn_pay").performClick();
        awaitDialog("norrazo_pay_wv");
        // Returning from the web page without paying must report failure.
        controller.pause().resume();
        awaitShown(activity, "支付失败");

        // With the switch at 0, the test expects the pay button to open the web page directly,
        // without the choice dialog.
        server.setPaySwitch(0);
        activity.findViewById(R.id.btn_pay_1fen).performClick();
        awaitDialog("norrazo_pay_wv");
        server.markPaid(server.lastOrderSn());
        controller.pause().resume();
        awaitShown(activity, "支付成功");
        // Waits and drains the main looper so a late duplicate callback would be logged before
        // counting; exactly one "pay successed" line must exist.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> "pay successed".equals(l.msg)).count());
    }

    @Test
    public void exitConfirmsOrCancels() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        clickExit(activity, DialogInterface.BUTTON_NEGATIVE, "取消");
        awaitShown(activity, "取消退出");
        // Cancel must leave the activity running, and confirm must finish it.
        assertFalse(activity.isFinishing());

        clickExit(activity, DialogInterface.BUTTON_POSITIVE, "退出");
        awaitShown(activity, "退出成功");
        assertTrue(activity.isFinishing());
    }

    private static Dialog openPayDialog(MainActivity activity) {
        activity.findViewById(R.id.btn_pay_1fen).performClick();
        Dialog pay = awaitDialog("tv_host_norrazo_pay_amount_tv");
        TextView amount = (TextView) view(pay, "tv_host_norrazo_pay_amount_tv");
        // Polled rather than read once, and the failure message includes the last text seen.
        await(() -> "0.01".equals(amount.getText().toString()), "the amount 0.01, was " + amount.getText());
        return pay;
    }

    private static void clickExit(MainActivity activity, int button, String text) {
        activity.findViewById(R.id.btn_exit).performClick();
        // Waits until the latest AlertDialog is showing, then checks the button label before
        // clicking, so clicking the wrong button fails the test.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), "the exit dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
    }
}
