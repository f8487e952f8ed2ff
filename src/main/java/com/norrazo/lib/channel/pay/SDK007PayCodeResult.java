/*
 * Parsed from the order query reply by PayQrCodeDialog through GsonUtil.
 */
package com.norrazo.lib.channel.pay;

/**
 * 支付、订单查询接口的返回码，0 为已支付。
 */
public class SDK007PayCodeResult {

    private int code;

    public int getCode() {
        return code;
    }
}
