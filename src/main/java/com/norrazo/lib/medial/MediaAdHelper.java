/*
 * Gates every attribution report on whether the config names a tt_appid or a ks_appid, checking
 * GameConfig007 on each call rather than caching the result. init starts BDConvert and sends its
 * launch event. Later calls forward the user id, registration, purchase and page resume or pause
 * to BDConvert, TurboAgent or both. Before initGameConfig succeeds both ids are null, so every
 * report is skipped.
 */
package com.norrazo.lib.medial;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.utils.Log91;

/**
 * 媒体上报：配置了 tt_appid 报给头条（BDConvert），配置了 ks_appid 报给快手（TurboAgent）。
 */
public class MediaAdHelper {

    private static MediaAdHelper instance;

    private MediaAdHelper() {
    }

    /**
     * The instance is created lazily under a class lock; the outer null check skips locking once
     * the instance exists.
     */
    public static MediaAdHelper getInstance() {
        if (instance == null) {
            synchronized (MediaAdHelper.class) {
                if (instance == null) {
                    instance = new MediaAdHelper();
                }
            }
        }
        return instance;
    }

    private boolean isTt() {
        return !TextUtils.isEmpty(GameConfig007.tt_appId);
    }

    private boolean isKs() {
        return !TextUtils.isEmpty(GameConfig007.ks_appId);
    }

    /**
     * 配置了头条时启动头条上报。返回配置的推广 id（agentId）。
     */
    public String init(Activity activity) {
        if (isTt()) {
            BDConvert.INSTANCE.init(activity.getApplication(), new BDConvertConfig());
            BDConvert.INSTANCE.sendLaunchEvent(activity);
        }
        // Returned whether or not BDConvert was started; it is null if the config has not loaded.
        return GameConfig007.agentId;
    }

    public void setUserUniqueId(String userId) {
        if (isTt()) {
            BDConvert.INSTANCE.setUserUniqueId(userId);
        }
    }

    public void registerEvent(Activity activity) {
        if (isTt()) {
            ConvertReportHelper.onEventRegister("sdk007", true);
        }
        if (isKs()) {
            TurboAgent.onRegister();
        }
    }

    /**
     * price 为元（如 "0.01"），不是数字时不上报。
     */
    public void payEvent(String price, String productName, String productId, String cpOrderId, String orderSn) {
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            Log91.e("付费上报金额无效：" + price);
            return;
        }
        if (isTt()) {
            // Converts yuan to whole cents with rounding: "0.01" gives 1 and "6" gives 600.
            // Rounding keeps 0.29 * 100, which computes as 28.999…, at 29 instead of truncating it
            // to 28.
            int cents = (int) Math.round(amount * 100);
            ConvertReportHelper.onEventPurchase("game", productName, productId, 1, "¥", orderSn, true, cents);
        }
        if (isKs()) {
            // TurboAgent receives the amount in yuan, unchanged.
            TurboAgent.onPay(amount);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (isKs()) {
            TurboAgent.onPageResume();
        }
    }

    public void onActivityPaused() {
        if (isKs()) {
            TurboAgent.onPagePause();
        }
    }
}
