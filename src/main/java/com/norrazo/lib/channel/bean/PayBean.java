/*
 * Read-only; url stays null when it is not filled.
 */
package com.norrazo.lib.channel.bean;

/**
 * 支付接口返回的支付链接。
 */
public class PayBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
