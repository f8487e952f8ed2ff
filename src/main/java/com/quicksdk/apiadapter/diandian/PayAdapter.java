/*
 * Turns a QuickSDK pay request into an SDK007Manager payment and reports the outcome back through
 * QuickSDK's PayNotifier. pay records the order, sends role info through CheckGameRoleInfo, and
 * builds a string map with the price in fen. It then passes a PayCallback whose success and
 * failure handlers route to paySuccessed and payFailed. Any exception while preparing or starting
 * the payment is reported to ExCollector and turned into a failure notice. The instance is a
 * shared singleton, so its order fields describe the most recent pay call.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.notifier.PayNotifier;
import com.norrazo.lib.listener.PayCallback;

import java.util.HashMap;
import java.util.Map;

public class PayAdapter implements IPayAdapter {

    private static final String TAG = ActivityAdapter.TAG;

    /**
     * Set by pay and read by paySuccessed when the callback fires. A later pay call replaces them.
     */
    private OrderInfo orderInfo;
    private String orderID;

    private static class Holder {
        private static final PayAdapter INSTANCE = new PayAdapter();
    }

    @Override
    public void pay(Activity activity, String sdkOrderId, String openID, OrderInfo orderInfo,
            GameRoleInfo gameRoleInfo) {
        Log.d(TAG, "pay sdkOrderId=" + sdkOrderId);
        // Without an order there is nothing to bill, so the failure is reported at once and the
        // stored fields keep their previous values.
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderID = sdkOrderId;
        this.orderInfo = orderInfo;

        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            // Converts the amount to fen with rounding. For a double amount of 0.29, 0.29 * 100.0
            // is 28.999999999999996, which rounds to 29 where a plain cast would give 28.
            int amountFen = (int) (Math.round(orderInfo.getAmount() * 100.0));
            // The SDK order ID wins. The game's own order ID is the fallback, and an empty string
            // is sent when both are missing.
            String cpOrderId = sdkOrderId;
            if (cpOrderId == null || cpOrderId.isEmpty()) {
                cpOrderId = orderInfo.getCpOrderID() != null ? orderInfo.getCpOrderID() : "";
            }

            Map<String, String> extData = new HashMap<>();
            extData.put("cpOrderId", cpOrderId);
            extData.put("productId", orderInfo.getGoodsID() != null ? orderInfo.getGoodsID() : "");
            extData.put("productName", orderInfo.getGoodsName() != null ? orderInfo.getGoodsName() : "");
            extData.put("productDesc", orderInfo.getGoodsDesc() != null ? orderInfo.getGoodsDesc() : "");
            extData.put("money", String.valueOf(amountFen));
            extData.put("ext", cpOrderId);

            Log.d(TAG, "pay -> cpOrderId=" + cpOrderId + " money=" + amountFen);
            SdkAdapter.mgr().pay(extData, new PayCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    Log.d(TAG, "pay onSuccess");
                    paySuccessed();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e(TAG, "pay onFailure code=" + code + " msg=" + msg);
                    payFailed(msg);
                }
            });
        } catch (Exception e) {
            // Also catches the NullPointerException raised if SdkAdapter.mgr() returns null here,
            // since this class does not check for it the way ActivityAdapter does.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    private void paySuccessed() {
        Log.d(TAG, "pay successed");
        // Success is reported only when an order was recorded. Null order ID, game order ID and
        // extras are sent as empty strings.
        if (QuickSDK.getInstance().getPayNotifier() != null && orderInfo != null) {
            PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
            payNotifier.onSuccess(
                    orderID != null ? orderID : "",
                    orderInfo.getCpOrderID() != null ? orderInfo.getCpOrderID() : "",
                    orderInfo.getExtrasParams() != null ? orderInfo.getExtrasParams() : "");
        }
    }

    private void payFailed(Throwable e) {
        Log.e(TAG, "pay failed", e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed("", e.getMessage(), "");
        }
    }

    private void payFailed(String msg) {
        Log.e(TAG, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed("", msg != null ? msg : "", "");
        }
    }

    private void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null && orderInfo != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public static PayAdapter getInstance() {
        return Holder.INSTANCE;
    }
}
