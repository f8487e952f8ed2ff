/*
 * Read-only holder: it has no setters, so its fields stay null unless they are filled from
 * outside.
 */
package com.norrazo.lib.channel.bean;

/**
 * 渠道订单：商品名、支付页地址和订单号。
 */
public class CchOrder {

    private String props_name;
    private String pay_url;
    private String order_sn;

    public String getProps_name() {
        return props_name;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
