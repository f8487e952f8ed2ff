// Stand-in for the BDConvert attribution SDK's (ByteDance) event helper: builds each event and reports it through BDConvert.
package com.bytedance.ads.convert.event;

import com.bytedance.ads.convert.BDConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertReportHelper {

    public static void onEventRegister(String method, boolean success) {
        try {
            JSONObject params = new JSONObject();
            params.put("method", method);
            params.put("is_success", success);
            BDConvert.INSTANCE.reportEvent("register", params);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
            int quantity, String currency, String orderId, boolean success, int paymentAmountCents) {
        BDConvert.INSTANCE.reportEvent("purchase", purchaseParams(contentType, contentName,
                contentId, quantity, currency, orderId, success, paymentAmountCents));
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
            int quantity, String currency, String orderId, boolean success, int paymentAmountCents,
            String extraJson) {
        JSONObject params = purchaseParams(contentType, contentName, contentId, quantity,
                currency, orderId, success, paymentAmountCents);
        try {
            params.put("extra", extraJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BDConvert.INSTANCE.reportEvent("purchase", params);
    }

    public static void onEventV3(String eventName, JSONObject params) {
        BDConvert.INSTANCE.reportEvent(eventName, params);
    }

    private static JSONObject purchaseParams(String contentType, String contentName,
            String contentId, int quantity, String currency, String orderId, boolean success,
            int paymentAmountCents) {
        try {
            JSONObject params = new JSONObject();
            params.put("content_type", contentType);
            params.put("content_name", contentName);
            params.put("content_id", contentId);
            params.put("content_num", quantity);
            params.put("currency", currency);
            params.put("order_id", orderId);
            params.put("is_success", success);
            params.put("currency_amount", paymentAmountCents);
            return params;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
