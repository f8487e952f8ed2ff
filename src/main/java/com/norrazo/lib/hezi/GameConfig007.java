/*
 * Loads the bundled JSON config once at startup and spreads it into static fields that NetApi and
 * MediaAdHelper read later. initGameConfig reads the asset, parses it, and requires host_base. It
 * then normalizes host_base into ApiConstant, copies the id fields and the app's versionCode, and
 * reports through OnInitListener. Nothing here is thread-guarded, so code that reads these fields
 * must run after a successful init.
 */
package com.norrazo.lib.hezi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norrazo.lib.listener.OnInitListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏配置，读自 assets/jsq007live_config.json。
 */
public class GameConfig007 {

    public static final String CONFIG_FILE = "jsq007live_config.json";

    /**
     * After a successful init, a missing key becomes the empty string through optString, never
     * null.
     */
    public static String appId;
    public static String agentId;
    public static String channelId;
    public static String tt_appId;
    public static String ks_appId;
    /** 应用的 versionCode */
    public static int app_version;

    /**
     * 配置缺失、无法解析或没有 host_base 时回调 onFail，否则填好各字段后回调 onSuccess。
     */
    public static void initGameConfig(Activity activity, OnInitListener listener) {
        JSONObject config;
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole asset is buffered first so JSONObject sees the complete text; truncated
            // text such as "{" fails here as a JSONException.
            config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            listener.onFail("配置文件读取失败：" + e.getMessage());
            return;
        }
        // This is checked before any field is written, so a failed init leaves the earlier values
        // untouched.
        String hostBase = config.optString("host_base");
        if (TextUtils.isEmpty(hostBase)) {
            listener.onFail("配置文件缺少 host_base");
            return;
        }
        // For example, host_base "x/api" becomes "x/api/", so NetApi can append "init" directly.
        ApiConstant.NORRAZO_HOST_BASE = hostBase.endsWith("/") ? hostBase : hostBase + "/";
        appId = config.optString("app_id");
        agentId = config.optString("agent_id");
        channelId = config.optString("channel_id");
        tt_appId = config.optString("tt_appid");
        ks_appId = config.optString("ks_appid");
        try {
            // If the app's own package lookup fails, this falls back to 0, which NetApi sends as
            // "0".
            app_version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            app_version = 0;
        }
        listener.onSuccess();
    }
}
