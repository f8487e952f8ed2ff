/*
 * Static Unity-callable wrappers around the TurboAgent reporting SDK. init builds a TurboConfig
 * from the Unity activity's Application and posts TurboAgent.init to the main thread, so it
 * returns before the SDK is initialized and reports no result back to Unity. Every other method is
 * a one-line pass-through to the matching TurboAgent call, wrapped in a try/catch that logs and
 * discards any Exception, so a failing report never reaches the Unity caller. The class keeps no
 * state of its own; what happens to events reported before initialization finishes is decided
 * inside TurboAgent. Only reportGameServer does any conversion, mapping an int onto the SDK's
 * ServerType values.
 */
package com.zenbevio.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kwai.monitor.log.ServerType;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.unity3d.player.UnityPlayer;

/**
 * Unity 桥接类 - TurboAgent 指标上报
 */
public class MonitorSDKBridge {

    /**
     * Logcat tag shared by init and every wrapper, whose log messages name the failing method.
     */
    private static final String TAG = "MonitorSDKBridge";

    // ==================== 初始化 ====================

    /**
     * 初始化 TurboAgent SDK（投递到主线程异步执行）
     * @param appId   应用 ID
     * @param appName 应用名称
     * @param appChannel 渠道标识（为空时不设置）
     * @param enableDebug 是否开启 debug 模式
     */
    public static void init(final String appId, final String appName, final String appChannel,
                            final boolean enableDebug) {
        // Read on the calling thread; if it is null, init logs and returns without retrying, and
        // TurboAgent stays uninitialized.
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "init failed: currentActivity is null");
            return;
        }

        // Posted to the main looper, so a report called right after init on the Unity thread can
        // reach TurboAgent before TurboAgent.init has run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception while building the config or initializing is only logged; Unity
                // gets no signal that init failed.
                try {
                    // The builder gets the Application context rather than the activity itself;
                    // appId, appName and enableDebug are always set.
                    TurboConfig.TurboConfigBuilder builder = TurboConfig.TurboConfigBuilder.create(activity.getApplication())
                            .setAppId(appId)
                            .setAppName(appName)
                            .setEnableDebug(enableDebug);
                    // A null or empty channel skips setAppChannel, so "" behaves the same as null
                    // and the SDK keeps its own default.
                    if (appChannel != null && !appChannel.isEmpty()) {
                        builder.setAppChannel(appChannel);
                    }
                    // Built after the optional channel step so that a given channel is part of the
                    // config passed to init.
                    TurboAgent.init(builder.build());

                    // String concatenation prints a missing channel as "null", even though nothing
                    // was set.
                    Log.d(TAG, "TurboAgent init: appId=" + appId + " appName=" + appName + " channel=" + appChannel);
                } catch (Exception e) {
                    Log.e(TAG, "init exception", e);
                }
            }
        });
    }

    /** 应用激活 */
    public static void onAppActive() { try { TurboAgent.onAppActive(); } catch (Exception e) { Log.e(TAG, "onAppActive", e); } }

    /** 次日留存 */
    public static void onNextDayStay() { try { TurboAgent.onNextDayStay(); } catch (Exception e) { Log.e(TAG, "onNextDayStay", e); } }

    /** 周留存 */
    public static void onWeekStay() { try { TurboAgent.onWeekStay(); } catch (Exception e) { Log.e(TAG, "onWeekStay", e); } }

    /** 注册 */
    public static void onRegister() { try { TurboAgent.onRegister(); } catch (Exception e) { Log.e(TAG, "onRegister", e); } }

    /** 表单提交 */
    public static void onFormSubmit() { try { TurboAgent.onFormSubmit(); } catch (Exception e) { Log.e(TAG, "onFormSubmit", e); } }

    /** 事务完成 */
    public static void onAffairFinish() { try { TurboAgent.onAffairFinish(); } catch (Exception e) { Log.e(TAG, "onAffairFinish", e); } }

    /** 授信 */
    public static void onCreditGrant() { try { TurboAgent.onCreditGrant(); } catch (Exception e) { Log.e(TAG, "onCreditGrant", e); } }

    /** 支付 */
    public static void onPay(double amount) { try { TurboAgent.onPay(amount); } catch (Exception e) { Log.e(TAG, "onPay", e); } }

    /** 商品详情页浏览 */
    public static void onGoodsView(double amount) { try { TurboAgent.onGoodsView(amount); } catch (Exception e) { Log.e(TAG, "onGoodsView", e); } }

    /** 加购物车 */
    public static void onAddShoppingCart(double amount) { try { TurboAgent.onAddShoppingCart(amount); } catch (Exception e) { Log.e(TAG, "onAddShoppingCart", e); } }

    /** 提交订单 */
    public static void onOrderSubmit(double amount) { try { TurboAgent.onOrderSubmit(amount); } catch (Exception e) { Log.e(TAG, "onOrderSubmit", e); } }

    /** 订单支付 */
    public static void onOrderPayed(double amount) { try { TurboAgent.onOrderPayed(amount); } catch (Exception e) { Log.e(TAG, "onOrderPayed", e); } }

    /** 创建角色 */
    public static void onGameCreateRole(String gameRoleInfo) { try { TurboAgent.onGameCreateRole(gameRoleInfo); } catch (Exception e) { Log.e(TAG, "onGameCreateRole", e); } }

    /** 升级角色 */
    public static void onGameUpgradeRole(int level) { try { TurboAgent.onGameUpgradeRole(level); } catch (Exception e) { Log.e(TAG, "onGameUpgradeRole", e); } }

    /** 观看激励视频 */
    public static void onGameWatchRewardVideo() { try { TurboAgent.onGameWatchRewardVideo(); } catch (Exception e) { Log.e(TAG, "onGameWatchRewardVideo", e); } }

    /** 观看应用广告 */
    public static void onWatchAppAd() { try { TurboAgent.onWatchAppAd(); } catch (Exception e) { Log.e(TAG, "onWatchAppAd", e); } }

    /** 通过关键关卡 */
    public static void onPassKeyGameCard() { try { TurboAgent.onPassKeyGameCard(); } catch (Exception e) { Log.e(TAG, "onPassKeyGameCard", e); } }

    /** VIP等级提升 */
    public static void onVipLevelUp(int level) { try { TurboAgent.onVipLevelUp(level); } catch (Exception e) { Log.e(TAG, "onVipLevelUp", e); } }

    /** 页面打开 */
    public static void onPageResume() { try { TurboAgent.onPageResume(); } catch (Exception e) { Log.e(TAG, "onPageResume", e); } }

    /** 页面关闭 */
    public static void onPagePause() { try { TurboAgent.onPagePause(); } catch (Exception e) { Log.e(TAG, "onPagePause", e); } }

    /** 2日留存 */
    public static void on2dayStay() { try { TurboAgent.on2dayStay(); } catch (Exception e) { Log.e(TAG, "on2dayStay", e); } }

    /** 3日留存 */
    public static void on3dayStay() { try { TurboAgent.on3dayStay(); } catch (Exception e) { Log.e(TAG, "on3dayStay", e); } }

    /** 4日留存 */
    public static void on4dayStay() { try { TurboAgent.on4dayStay(); } catch (Exception e) { Log.e(TAG, "on4dayStay", e); } }

    /** 5日留存 */
    public static void on5dayStay() { try { TurboAgent.on5dayStay(); } catch (Exception e) { Log.e(TAG, "on5dayStay", e); } }

    /** 6日留存 */
    public static void on6dayStay() { try { TurboAgent.on6dayStay(); } catch (Exception e) { Log.e(TAG, "on6dayStay", e); } }

    /** 14日留存 */
    public static void on14dayStay() { try { TurboAgent.on14dayStay(); } catch (Exception e) { Log.e(TAG, "on14dayStay", e); } }

    /** 30日留存 */
    public static void on30dayStay() { try { TurboAgent.on30dayStay(); } catch (Exception e) { Log.e(TAG, "on30dayStay", e); } }

    /** 24小时留存 */
    public static void on24hStay() { try { TurboAgent.on24hStay(); } catch (Exception e) { Log.e(TAG, "on24hStay", e); } }

    /** 上报游戏服务器类型（1 为混服，其余为专服） */
    public static void reportGameServer(int serverType) {
        try {
            // Only the value 1 selects MixtureServer; any other value, such as 0, 2 or -1, selects
            // DedicatedServer.
            TurboAgent.reportGameServer(serverType == 1 ? ServerType.MixtureServer : ServerType.DedicatedServer);
        } catch (Exception e) { Log.e(TAG, "reportGameServer", e); }
    }

    /** 上报主城升级 */
    public static void reportMainCityUpgrade(int level) {
        // The level is passed through unchecked; any range rule is left to TurboAgent, and its
        // exceptions are logged and dropped.
        try { TurboAgent.reportMainCityUpgrade(level); } catch (Exception e) { Log.e(TAG, "reportMainCityUpgrade", e); }
    }

    /** 上报用户领取红包 */
    public static void reportUsersReceiveRedEnvelopes() { try { TurboAgent.reportUsersReceiveRedEnvelopes(); } catch (Exception e) { Log.e(TAG, "reportUsersReceiveRedEnvelopes", e); } }

    /** 上报用户自主命名 */
    public static void reportUsersIndependentNaming() { try { TurboAgent.reportUsersIndependentNaming(); } catch (Exception e) { Log.e(TAG, "reportUsersIndependentNaming", e); } }

    /** 上报用户领取礼包 */
    public static void reportUsersReceiveGiftBags() { try { TurboAgent.reportUsersReceiveGiftBags(); } catch (Exception e) { Log.e(TAG, "reportUsersReceiveGiftBags", e); } }

    /** 上报金币不足 */
    public static void reportInsufficientGoldCoins() { try { TurboAgent.reportInsufficientGoldCoins(); } catch (Exception e) { Log.e(TAG, "reportInsufficientGoldCoins", e); } }

    /** 上报关键路径优化 */
    public static void reportKeyPathOptimization(String data) { try { TurboAgent.reportKeyPathOptimization(data); } catch (Exception e) { Log.e(TAG, "reportKeyPathOptimization", e); } }
}
