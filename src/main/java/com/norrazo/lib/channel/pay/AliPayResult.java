/*
 * The constructor copies the three known keys from the raw map once. A missing key leaves its
 * field null, and later changes to the map are not seen.
 */
package com.norrazo.lib.channel.pay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果。
 */
public class AliPayResult {

    private String result;
    private String resultStatus;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        result = rawResult.get("result");
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
