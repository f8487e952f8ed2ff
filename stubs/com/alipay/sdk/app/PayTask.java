// Stand-in for the Alipay SDK's pay task (billing): answers unpaid unless a test set it paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";
    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * 只由测试调用：之后的支付回答已支付
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Unlike Alipay's payV2, which opens the payment page for the user, this answers at once from
     * the paid flag.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i(TAG, "payV2 " + orderInfo + " paid=" + paid);
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            try {
                result.put("result", new JSONObject().put("order_info", orderInfo).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
