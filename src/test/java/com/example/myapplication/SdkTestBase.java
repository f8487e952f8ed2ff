/*
 * Every test class here extends this base, whose @Before starts a StubServer on the port named in
 * the shipped config, clears both paid flags and the ConfigActivity fields, and stores the privacy
 * agreement; @After stops the server. launch feeds ConfigActivity an edited copy of the shipped
 * config through getAssets. await polls a condition while running the main looper, so callbacks
 * posted to it run between checks; awaitShown and awaitDialog build on it.
 */
package com.example.myapplication;

import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrazo.backend.StubServer;
import com.norrazo.plugin.SDKPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stub backend on the port of the shipped config, agrees the privacy policy, resets the
 * billing stand-ins, and launches the demo activity (optionally with another config).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    static final String CONFIG_FILE = "jsq007live_config.json";

    protected StubServer server;

    /** The activity under test; getAssets() answers the test's config when one is set. */
    public static class ConfigActivity extends MainActivity {
        static String config;
        static boolean missing;

        @Override
        public AssetManager getAssets() {
            // With neither set, the real assets are used, including the shipped config.
            if (config == null && !missing) {
                return super.getAssets();
            }
            // Only CONFIG_FILE is stubbed; a mock returns null for other names, and thenAnswer
            // gives each open a fresh stream, so the config can be read more than once.
            AssetManager assets = mock(AssetManager.class);
            try {
                if (missing) {
                    // missing makes every open throw, whatever the name.
                    when(assets.open(anyString())).thenThrow(new IOException("no " + CONFIG_FILE));
                } else {
                    when(assets.open(CONFIG_FILE)).thenAnswer(i -> new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
                }
            } catch (IOException e) {
                // Stubbing a mock does not really open anything, so this only satisfies the
                // checked exception.
                throw new AssertionError(e);
            }
            return assets;
        }
    }

    static JSONObject shippedConfig() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets", CONFIG_FILE)), StandardCharsets.UTF_8));
    }

    /** The port of the shipped config's host_base. */
    static int backendPort() throws Exception {
        return URI.create(shippedConfig().getString("host_base")).getPort();
    }

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start(backendPort());
        // Both paid flags are static, so resetting them keeps one test's setting from reaching the
        // next.
        PayTask.setPaid(false);
        SDKPlugin.setPaid(false);
        ConfigActivity.config = null;
        ConfigActivity.missing = false;
        agreePrivacy(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    static void agreePrivacy(boolean agreed) {
        // commit writes synchronously, so the value is stored before the next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("007LivePrivatePolicyDialog", Context.MODE_PRIVATE)
                .edit().putBoolean("isAgree", agreed).commit();
    }

    /** Launches the demo with the shipped config changed by key/value pairs. */
    static ActivityController<ConfigActivity> launch(String... keyValues) throws Exception {
        JSONObject config = shippedConfig();
        // Pairs are read in order and later keys override; an odd count throws on the missing
        // value.
        for (int i = 0; i < keyValues.length; i += 2) {
            config.put(keyValues[i], keyValues[i + 1]);
        }
        ConfigActivity.config = config.toString();
        return Robolectric.buildActivity(ConfigActivity.class).setup();
    }

    static String shown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString();
    }

    /** Runs the main looper until the demo shows a text that starts with prefix. */
    static void awaitShown(MainActivity activity, String prefix) {
        await(() -> shown(activity).startsWith(prefix), "tv_userInfo to show " + prefix + ", was: " + shown(activity));
    }

    static void await(Callable<Boolean> condition, String what) {
        // Deadline of 8 seconds; the condition is checked before the first looper pass, so one
        // already true returns at once.
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                // idle runs posted main-thread work, and the sleep gives background threads such
                // as the server's time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Dialog awaitDialog(String layoutViewId) {
        // An unknown name gives id 0, which no view matches, so the wait times out.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(layoutViewId, "id", "com.example.myapplication");
        // Only the latest dialog is checked, so an earlier one still showing never satisfies the
        // wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, "a dialog with " + layoutViewId);
        return ShadowDialog.getLatestDialog();
    }

    static View view(Dialog dialog, String viewId) {
        return dialog.findViewById(RuntimeEnvironment.getApplication().getResources().getIdentifier(viewId, "id", "com.example.myapplication"));
    }
}
