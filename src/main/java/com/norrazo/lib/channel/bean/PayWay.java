/*
 * Read-only; id defaults to 0 when it is not filled.
 */
package com.norrazo.lib.channel.bean;

/**
 * 支付方式：1 支付宝，2 微信。
 */
public class PayWay {

    private int id;

    public int getId() {
        return id;
    }
}
