/*
 * Drives the demo activity on channel 7001, the only id RulesTest shows taking the plugin path,
 * through init, login and pay, waiting each time on the shown text. Extra config keys open side
 * paths: a newer backend SDK version opens the update dialog, ks_appid asks for a permission and
 * logs TurboAgent calls, and tt_appid logs BDConvert events. Payment succeeds only after
 * SDKPlugin.setPaid(true), because the base class resets it before every test.
 */
package com.example.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.app.PermissionsManager;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.plugin.SDKPlugin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PluginPathTest extends SdkTestBase {

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Searches every message Robolectric recorded under tag for one that contains text as a
     * substring.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void pluginInitsLogsInAndPaysOnlyWhenPaid() throws Exception {
        MainActivity a = launch("channel_id", "7001").get();
        awaitShown(a, "初始化成功");

        click(a, R.id.btn_login);
        awaitShown(a, "登录成功");
        // The UID must be p plus eight lowercase hex digits, e.g. UID：p0a1b2c3d, and [\s\S]* lets
        // any further lines follow.
        assertTrue(shown(a), shown(a).matches("登录成功\nUID：p[0-9a-f]{8}\n[\\s\\S]*"));

        // The first pay fails because the paid flag starts false; the same button gives 支付成功 only
        // after setPaid(true).
        click(a, R.id.btn_pay_1fen);
        awaitShown(a, "支付失败");
        SDKPlugin.setPaid(true);
        click(a, R.id.btn_pay_1fen);
        awaitShown(a, "支付成功");
    }

    @Test
    public void newerSdkVersionOpensUpdateThatDownloadsAndInstalls() throws Exception {
        // A backend SDK version of 200 makes the launch open the update dialog, and the text is
        // checked not to show init success yet.
        server.setSdkVersion(200);
        MainActivity a = launch("channel_id", "7001").get();
        Dialog d = awaitDialog("norrazo_btn_update_ok");
        assertFalse(shown(a).startsWith("初始化成功"));

        view(d, "norrazo_btn_update_ok").performClick();
        TextView progress = (TextView) view(d, "norrazo_tv_update_progress");
        // Passes once the progress text reads exactly 100% and the package installer holds at
        // least one session.
        await(() -> "100%".contentEquals(progress.getText())
                && !a.getPackageManager().getPackageInstaller().getAllSessions().isEmpty(), "download and install session");
    }

    @Test
    public void privacyDialogHoldsInitUntilAgreedAndIsRemembered() throws Exception {
        agreePrivacy(false);
        SDK007Manager.isShowDialog = false;
        // channelId is cleared so that a non-null value would show that init ran before the dialog
        // was accepted.
        GameConfig007.channelId = null;
        MainActivity a = launch().get();
        Dialog d = awaitDialog("sdk007_p_confirm");
        assertNull("init started before agreeing", GameConfig007.channelId);

        view(d, "sdk007_p_confirm").performClick();
        awaitShown(a, "初始化成功");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("007LivePrivatePolicyDialog", Context.MODE_PRIVATE).getBoolean("isAgree", false));

        // The second launch finds the stored agreement and inits without a new dialog, so the
        // latest dialog is still the first one.
        MainActivity b = launch().get();
        awaitShown(b, "初始化成功");
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ksAsksPermissionThenReportsInitRegisterAndPay() throws Exception {
        GameConfig007.channelId = null;
        MainActivity a = launch("ks_appid", "ks1", "channel_id", "7001").get();
        // ks_appid makes the launch ask for READ_PHONE_STATE alone and hold init until an answer
        // comes.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertNull("init started without permission", GameConfig007.channelId);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Result 0 is PackageManager.PERMISSION_GRANTED; the grant above makes a later check of
        // the permission agree with it.
        a.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {0});
        awaitShown(a, "初始化成功");
        assertTrue(logged("TurboAgent", "init appId=ks1"));

        click(a, R.id.btn_login);
        awaitShown(a, "登录成功");
        assertTrue(logged("TurboAgent", "onRegister"));

        SDKPlugin.setPaid(true);
        click(a, R.id.btn_pay_1fen);
        awaitShown(a, "支付成功");
        assertTrue(logged("TurboAgent", "onPay 0.01"));
    }

    @Test
    public void ksInitGoesOnWhenPermissionDenied() throws Exception {
        GameConfig007.channelId = null;
        for (int run = 0; run < 2; run++) { // the second run finds channel 7001 already loaded
            MainActivity a = launch("ks_appid", "ks1", "channel_id", "7001").get();
            // Result -1 is PERMISSION_DENIED, and init must still reach success on both runs.
            a.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {-1});
            awaitShown(a, "初始化成功");
        }
    }

    @Test
    public void ttStartsBdConvertAndReportsPurchase() throws Exception {
        MainActivity a = launch("tt_appid", "tt1", "channel_id", "7001").get();
        awaitShown(a, "初始化成功");
        assertTrue(logged("BDConvert", "init "));
        assertTrue(logged("BDConvert", "\"event\":\"launch\""));

        SDKPlugin.setPaid(true);
        click(a, R.id.btn_pay_1fen);
        awaitShown(a, "支付成功");
        assertTrue(logged("BDConvert", "\"event\":\"purchase\""));
        // The one-fen payment of 0.01 is reported with currency_amount 1.
        assertTrue(logged("BDConvert", "\"currency_amount\":1"));
    }
}
